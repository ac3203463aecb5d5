/*
 * Shows the app's version on an about screen. onCreate starts crash reporting, inflates the
 * layout, lets xUtils fill the annotated view fields, sets up the toolbar and then writes the
 * version text from CommonUtils.getVersion; the toolbar's up arrow closes the screen.
 */
package com.gz.book.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.utils.CommonUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.bugly.crashreport.CrashReport;

public class AboutActivity extends AppCompatActivity {
    @ViewInject(R.id.about_version)
    private TextView version;

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_about);
        // Must run after setContentView, because it looks up the annotated views in the inflated
        // layout; version and toolbar stay null before this call.
        ViewUtils.inject(this);
        initToolBar();
        version.setText(CommonUtils.getVersion(AboutActivity.this));
    }

    //初始化Toolbar
    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        // Only the up arrow is shown in the action bar; its title is hidden.
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes this activity, so the user returns to whatever screen started
        // it; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
