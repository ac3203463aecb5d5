/*
 * Shows the details of one item whose id, picture, title and intro arrive as intent extras.
 * onCreate loads the picture into the backdrop under a shared-element transition name, titles the
 * collapsing toolbar, and on first creation adds a DetailFragment built from the same values with
 * the "L_ACTIVITY" type. The static launch method starts this screen with a scene transition keyed
 * by that same name. Every time the screen resumes, auto-login runs, and orientation changes the
 * activity handles itself hide or show the collapsing toolbar.
 */
package com.gz.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.gz.book.R;
import com.gz.book.utils.CommonUtils;
import com.gz.book.view.DetailFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.bugly.crashreport.CrashReport;

public class ActDetailActivity extends AppCompatActivity {
    private int aid;
    private String pic;
    private String title;
    private String intro;
    /**
     * The shared-element transition name, set both on backDrop and in launch; the two must match
     * for the picture to animate from the calling screen into the backdrop.
     */
    private static final String EXTRA_PIC = "ActDetailActivity";

    @ViewInject(R.id.act_detail_collapsing_toolbar)
    private CollapsingToolbarLayout collapsingToolbarLayout;

    @ViewInject(R.id.act_detail_toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.act_detail_backdrop)
    private ImageView backDrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_act_detail);
        ViewUtils.inject(this);
        // Without extras, aid stays 0 and pic, title and intro stay null, yet the fragment is
        // still created from them and the backdrop gets no image.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            aid = bundle.getInt("aid");
            pic = bundle.getString("pic");
            title = bundle.getString("title");
            intro=bundle.getString("intro");
            ViewCompat.setTransitionName(backDrop, EXTRA_PIC);
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            // BitmapUtils loads the image in the background from the path CommonUtils.getPicPath
            // builds out of pic, then sets it on backDrop.
            bitmapUtils.display(backDrop, CommonUtils.getPicPath(pic));
        }
        initToolBar();
        initCollapsingToolbar();
        // A recreated activity gets its detail fragment back from the fragment manager
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // The fragment receives every value read from the extras, so these fields must be set
        // before this runs; it is added under the tag "actDetail" into act_detail_content.
        Fragment fragment = DetailFragment.newInstance(aid, "L_ACTIVITY", pic, title,intro);
        tx.add(R.id.act_detail_content, fragment, "actDetail");
        tx.commit();
    }

    private void initCollapsingToolbar() {
        collapsingToolbarLayout.setTitle("活动详情");
    }

     //初始化Toolbar
    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_msg_detail, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The caller passes the view that shows the same picture, plus an intent already carrying the
     * aid, pic, title and intro extras that onCreate reads; the options bundle carries the
     * transition to startActivity.
     */
    public static void launch(Activity activity, View transitionView, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                transitionView, EXTRA_PIC);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: the first one right after onCreate, and each return from another
        // screen.
        CommonUtils.autoLogin(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the collapsing toolbar and portrait shows it again; any other
        // orientation leaves it as it is. Exceptions are printed and swallowed, so a failure here
        // does not end the activity.
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                collapsingToolbarLayout.setVisibility(View.GONE);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                collapsingToolbarLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
