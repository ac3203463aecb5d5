/*
 * Shows one message's detail screen. onCreate reads the extras mid, pic, title and intro, loads
 * the picture into the backdrop, and sets up the toolbar, the collapsing title and a one-page
 * ViewPager. The backdrop carries the shared transition name that launch also uses, so a caller's
 * image can animate into it. The extras must be read before initViewPager, because that method
 * hands the stored fields to DetailFragment. On resume the user is logged in again, and a handled
 * rotation hides or shows the collapsing toolbar.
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
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.adapter.BaseAdapter;
import com.gz.book.utils.CommonUtils;
import com.gz.book.view.DetailFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailActivity extends AppCompatActivity {

    /**
     * Fields marked ViewInject stay null until ViewUtils.inject runs in onCreate.
     */
    @ViewInject(R.id.msg_detail_backdrop)
    private ImageView backDrop;
    @ViewInject(R.id.msg_detail_toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.msg_detail_collapsing_toolbar)
    private CollapsingToolbarLayout collapsingToolbarLayout;
    @ViewInject(R.id.toolbar_text)
    private TextView toolbarText;

    @ViewInject(R.id.msg_detail_viewpager)
    private ViewPager viewPager;
    private BaseAdapter pagerAdapter;

    /**
     * These are filled from the launching intent's extras. Without extras they keep their defaults
     * (0 and null), and those defaults still reach the fragment.
     */
    private int msgId;
    private String pic;
    private String title;
    private String intro;
    /**
     * Shared-element transition name. launch tags the caller's view with it and onCreate tags
     * backDrop with it. The image only animates between screens while both use this same value.
     */
    private final static String EXTRA_PIC = "MsgDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        // Must come before any use of the injected fields. Every init method below dereferences
        // them.
        ViewUtils.inject(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            msgId = bundle.getInt("mid");
            pic = bundle.getString("pic");
            title = bundle.getString("title");
            intro = bundle.getString("intro");

            ViewCompat.setTransitionName(backDrop, EXTRA_PIC);
            BitmapUtils bitmapUtils = new BitmapUtils(this);
            // The stored pic value goes through CommonUtils.getPicPath before BitmapUtils loads it
            // into the view.
            bitmapUtils.display(backDrop, CommonUtils.getPicPath(pic));
        }
        initToolBar();
        initCollapsingToolbar();
        // Runs last because it passes msgId, pic, title and intro, already read above, into the
        // fragment.
        initViewPager();
    }

    private void initViewPager() {
        // The titles list and the fragments list pair up by index. Here each holds one entry, so
        // the pager has a single page.
        List<String> list = new ArrayList<>();
        list.add("message");

        List<Fragment> fragments = new ArrayList<>();
        DetailFragment detailFragment = DetailFragment.newInstance(msgId, "L_MESSAGE",pic,title,intro);
        fragments.add(detailFragment);

        pagerAdapter = new BaseAdapter(getSupportFragmentManager(), this, fragments, list);
        viewPager.setAdapter(pagerAdapter);
    }

    private void initCollapsingToolbar() {
        collapsingToolbarLayout.setTitle("资讯详情");

    }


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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        // Up finishes this activity, which returns to whichever screen started it rather than to a
        // fixed parent.
        if (id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The caller fills the intent with the mid, pic, title and intro extras. transitionView is the
     * view whose image should move into the backdrop.
     */
    public static void launch(Activity activity, View transitionView, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, transitionView, EXTRA_PIC);

        ActivityCompat.startActivity(activity, intent, options.toBundle());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-login runs on every resume, including a return from another screen.
        CommonUtils.autoLogin(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The orientation is read from the current resources rather than from newConfig. Any
            // orientation other than landscape or portrait leaves the visibility unchanged.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                collapsingToolbarLayout.setVisibility(View.GONE);
            }
            else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                collapsingToolbarLayout.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
