/*
 * Runs the main screen: a drawer holding a RecyclerView menu, next to a content frame that shows
 * one fragment at a time. onCreate injects the annotated views, builds the menu and shows a
 * MsgTabFragment first. Menu clicks either replace the content fragment or start another activity.
 * The field current remembers the last fragment handed to showFragment, so the menu handler and
 * onResume can reach an OrgTabFragment and refresh it. The drawer's head row opens login or
 * settings, depending on whether a user is stored locally.
 */
package com.gz.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.gz.book.R;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.NavMenuAdapter;
import com.gz.book.bean.NavItem;
import com.gz.book.utils.CommonUtils;
import com.gz.book.view.ActTabFragment;
import com.gz.book.view.CollectTabFragment;
import com.gz.book.view.GiftTabFragment;
import com.gz.book.view.MsgTabFragment;
import com.gz.book.view.OrgTabFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：侧滑菜单 + 内容区
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Filled by ViewUtils.inject in onCreate and null until then, so nothing may touch it before
     * that call.
     */
    @ViewInject(R.id.drawer_layout)
    private DrawerLayout drawerLayout;

    @ViewInject(R.id.nav_list)
    private RecyclerView navList;

    /**
     * Created in initNavMenu; onResume relies on it being set, which holds because onCreate always
     * runs first.
     */
    private NavMenuAdapter navMenuAdapter;
    /**
     * Last fragment passed to showFragment, assigned before its transaction runs, so its view may
     * not exist yet.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run after setContentView so the annotated ids resolve in the inflated layout, and
        // before initNavMenu, which uses navList and drawerLayout.
        ViewUtils.inject(this);
        initNavMenu();
        showFragment(new MsgTabFragment());
    }

    private void initNavMenu() {
        List<NavItem> items = new ArrayList<>();
        items.add(new NavItem(R.drawable.ic_nav_msg, "资讯"));
        items.add(new NavItem(R.drawable.ic_nav_act, "活动"));
        items.add(new NavItem(R.drawable.ic_nav_gift, "精品"));
        items.add(new NavItem(R.drawable.ic_nav_org, "社团"));
        items.add(new NavItem(R.drawable.ic_nav_org_list, "社团列表"));
        items.add(new NavItem(R.drawable.ic_nav_collect, "我的收藏"));
        items.add(new NavItem(R.drawable.ic_nav_setting, "设置"));
        // Menu positions 0 to 6 follow the order of this list, and the switch below maps the same
        // indexes, so reordering items means changing both.
        navMenuAdapter = new NavMenuAdapter(items, this, true);
        navMenuAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The drawer closes first for every position, including those that start another
                // activity.
                drawerLayout.closeDrawer(GravityCompat.START);
                switch (position) {
                    case 0:
                        showFragment(new MsgTabFragment());
                        break;
                    case 1:
                        showFragment(new ActTabFragment());
                        break;
                    case 2:
                        showFragment(new GiftTabFragment());
                        break;
                    case 3:
                        // commit in showFragment only schedules the replace; executing pending
                        // transactions attaches the new fragment before sendOrgFragmentMsg is
                        // called on current.
                        showFragment(new OrgTabFragment());
                        // 标题也随所存的学校，与返回时一样
                        getSupportFragmentManager().executePendingTransactions();
                        ((OrgTabFragment) current).sendOrgFragmentMsg();
                        break;
                    case 4:
                        // Passes the stored school, or the getSchool fallback when none was saved.
                        Intent intent = new Intent(MainActivity.this, ChoseOrgActivity.class);
                        intent.putExtra("school", CommonUtils.getSchool(MainActivity.this));
                        startActivity(intent);
                        break;
                    case 5:
                        showFragment(CollectTabFragment.newInstance());
                        break;
                    case 6:
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        break;
                }
            }
        });
        navMenuAdapter.setHeadClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                drawerLayout.closeDrawer(GravityCompat.START);
                // A null stored user means nobody is logged in, so the head opens login; otherwise
                // it opens settings.
                if (CommonUtils.getUsr(MainActivity.this) == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, SettingActivity.class));
                }
            }
        });
        navList.setLayoutManager(new LinearLayoutManager(this));
        navList.setAdapter(navMenuAdapter);
    }

    private void showFragment(Fragment fragment) {
        // current changes at once although commit() only schedules the replace, so code reading
        // current.getView() must allow for a null view.
        current = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * Public so code outside the activity can open the drawer from the start edge.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The re-login runs on every resume and its callbacks are empty, so the refresh below does
        // not wait for it.
        CommonUtils.autoLogin(this);
        // 登录、昵称、学校、头像的变化在返回时显示
        navMenuAdapter.notifyItemChanged(0);
        // The view check skips the refresh when the org fragment has not created its view yet, for
        // example right after its transaction was scheduled.
        if (current instanceof OrgTabFragment && current.getView() != null) {
            ((OrgTabFragment) current).sendOrgFragmentMsg();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 我的收藏的返回箭头回到资讯
        if (item.getItemId() == android.R.id.home) {
            // Any up press in this activity lands on a new MsgTabFragment, whichever fragment is
            // shown.
            showFragment(new MsgTabFragment());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
