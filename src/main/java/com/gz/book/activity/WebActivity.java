/*
 * Shows one web page under a toolbar whose up arrow closes the activity; the page address comes
 * from the intent extra "url".
 */
package com.gz.book.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gz.book.R;
import com.gz.book.view.BaseWebView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页界面，打开 extra "url"
 */
public class WebActivity extends AppCompatActivity {

    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.web_view)
    private BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ViewUtils.inject(this);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the injected toolbar.
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        // If the starter omits the "url" extra, getStringExtra gives null and that null goes
        // straight to loadUrl.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes instead of navigating to a parent, returning to whichever screen started
            // this one.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
