/*
 * Detail screen for a special topic, entered with a shared-element transition onto its header
 * image. launch starts it with scene-transition options keyed by EXTRA_PIC, and onCreate gives the
 * backdrop the same transition name so the animation lands on it. The intent's extras sid, pic,
 * title and intro fill the header and go to a DetailFragment with object type "L_SPECIAL", which
 * shows the content. Each resume re-runs the automatic login.
 */
package com.gz.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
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

public class SpcDetailActivity extends AppCompatActivity {

    /**
     * Used only as the shared-element transition name, both in launch and on the backdrop; the two
     * uses must stay equal.
     */
    private static final String EXTRA_PIC = "SpcDetailActivity";
    private int sid;
    private String pic;
    private String title;
    private String intro;

    @ViewInject(R.id.spc_detail_toolbar)
    private Toolbar toolbar;

    @ViewInject(R.id.spc_detail_collapsing_toolbar)
    private CollapsingToolbarLayout collapsingToolbarLayout;

    @ViewInject(R.id.spc_detail_backdrop)
    private ImageView backDrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_spc_detail);
        ViewUtils.inject(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing loads into the backdrop, and the fragment gets sid 0 and null
        // strings.
        if(bundle!=null){
            sid = bundle.getInt("sid");
            pic = bundle.getString("pic");
            title = bundle.getString("title");
            intro = bundle.getString("intro");
            ViewCompat.setTransitionName(backDrop, EXTRA_PIC);
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            // pic is a stored name that CommonUtils.getPicPath turns into the URL BitmapUtils
            // loads.
            bitmapUtils.display(backDrop, CommonUtils.getPicPath(pic));
        }
        initToolBar();
        initCollapsingToolbar();
        // A recreated activity gets its detail fragment back from the fragment manager
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    /**
     * 初始化详情Fragment
     */
    private void initFragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // The tag "spcDetail" lets the fragment be looked up again through the fragment manager.
        tx.add(R.id.spc_detail_content, DetailFragment.newInstance(sid, "L_SPECIAL",pic,title,intro), "spcDetail");
        tx.commit();
    }

    /**
     * 初始化CollapsingToolbar
     */
    private void initCollapsingToolbar(){
        // The collapsing layout shows this fixed title, and unlike the other screens here the
        // action bar title is left enabled.
        collapsingToolbarLayout.setTitle("专题详情");
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar(){
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_msg_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;

        // The up arrow finishes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            retValue=true;
        } else {

            retValue = super.onOptionsItemSelected(item);

        }

        return retValue;
    }


    /**
     * The caller must put sid, pic, title and intro in the intent because onCreate reads them;
     * transitionView is the view that animates into the backdrop.
     */
    public static void launch(Activity activity, View transitionView, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                transitionView,
                EXTRA_PIC);
        // The options bundle carries the scene transition into the started activity.
        ActivityCompat.startActivity(activity, intent, options.toBundle());

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume re-runs the automatic login through CommonUtils.
        CommonUtils.autoLogin(SpcDetailActivity.this);
    }
}
