/*
 * Abstract base for a screen with a toolbar, a tab strip and a pager of child fragments.
 * onCreateView inflates the layout once and reuses it. onActivityCreated then wires the toolbar,
 * lets the subclass set the title, and asks the subclass to load its fragments and tab titles. The
 * pager adapter is built only when the subclass calls back. The head avatar is reloaded on every
 * resume, and messages from outside reach only the child fragment on the current page.
 */
package com.gz.book.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.R;
import com.gz.book.activity.MainActivity;
import com.gz.book.adapter.BaseAdapter;
import com.gz.book.bean.Attr;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 带Tab+ViewPage 模板页Fragment
 */
public abstract class TabFragment extends Fragment {

    /**
     * Filled by the subclass inside initFragment; the callback reads fragments and tabList, so
     * both must be set before initCallBack is called.
     */
    protected List<Fragment> fragments;
    protected List<String> tabList;
    protected View contentView;
    protected Toolbar toolbar;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected View toolbarOrg, toolbarSimple;
    protected TextView toolbarOrgName, toolbarTitle;
    protected ImageView headView, menu;
    protected BitmapUtils bitmapUtils;

    /**
     * 获取Fragment数组
     */
    public abstract List<Fragment> getFragmentList();

    /**
     * 获取Tab标题
     */
    public abstract List<String> getTabList(List<Fragment> systemList);

    /**
     * 初始化Fragment，完成后调用initCallBack方法
     */
    public abstract void initFragment(FragmentCallBack fragmentCallBack);

    /**
     * 设置toolbar title
     */
    protected abstract void initToolBarTitle();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. Later calls detach it from any old parent, since a
        // view can have only one parent and would fail when added again while still attached.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        // Runs on every onCreateView, including when the cached view is returned again.
        initParams();
        return contentView;
    }

    protected void initParams() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the toolbar views must be found before the subclass sets its title, and
        // the tabs are built before the subclass's initView hook runs.
        setUpToolBar();
        initToolBarTitle();
        initTabLayout();
        initView();
    }

    protected void initView() {

    }

    private void initTabLayout() {
        // A non-null tabList means the tabs were already built, so a re-created view keeps its
        // adapter instead of adding the tabs a second time.
        if (tabList == null) {
            tabLayout = contentView.findViewById(R.id.tabs);
            tabLayout.setTabTextColors(0x77ffffff, Color.WHITE);
            viewPager = contentView.findViewById(R.id.viewPager);
            initFragment(new FragmentCallBack() {
                @Override
                public void initCallBack() {
                    for (int i = 0; i < tabList.size(); i++) {
                        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
                    }
                    BaseAdapter tabAdapter = new BaseAdapter(getChildFragmentManager(), contentView.getContext(), fragments, tabList);
                    viewPager.setAdapter(tabAdapter);
                    // setupWithViewPager ties tab selection to pager position; setTabLayout then
                    // adjusts the mode for the number of titles.
                    tabLayout.setupWithViewPager(viewPager);
                    setTabLayout();
                }
            });
        }
    }

    protected void setTabLayout() {
        // More than five titles, for example six, makes the strip scroll; five or fewer keep the
        // default mode.
        if (tabList.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    protected void setUpToolBar() {
        // Runs only while toolbar is null, and views are looked up only when the host is an
        // AppCompatActivity; otherwise the toolbar fields stay null.
        if (toolbar == null) {
            Activity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                toolbar = contentView.findViewById(R.id.toolbar);
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
                ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
                ab.setDisplayHomeAsUpEnabled(false);
                ab.setDisplayShowTitleEnabled(false);
                toolbarOrg = contentView.findViewById(R.id.toolbar_title_org);
                toolbarSimple = contentView.findViewById(R.id.toolbar_title_simple);
                toolbarOrgName = contentView.findViewById(R.id.toolbar_org_name);
                toolbarTitle = contentView.findViewById(R.id.toolbar_title);
                initHeadView();
            }
        }
    }

    /**
     * Called from setUpToolBar and again on every onResume, so each call finds the views afresh
     * and creates a new BitmapUtils; it needs contentView to contain the headview and menu views.
     */
    protected void initHeadView() {
        headView = contentView.findViewById(R.id.headview);
        menu = contentView.findViewById(R.id.menu);
        headView.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        bitmapUtils = new BitmapUtils(contentView.getContext());
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_nav_head);
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_nav_head);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openDrawer();
                }
            }
        });
        Attr headPic = CommonUtils.getAttr(contentView.getContext(), "L_USR", "head");
        // The stored head value must exist and be non-empty; otherwise an empty URI is passed. The
        // result of dip2px for 30 is used as both width and height of the requested picture.
        if (headPic != null && !headPic.getLSVALUE().equals("")) {
            int width = DensityUtil.dip2px(getActivity(), 30.0F);
            bitmapUtils.display(headView, CommonUtils.getHeadCoverPic(headPic.getLSVALUE(), width, width));
        } else {
            bitmapUtils.display(headView, "");
        }
    }

    /**
     * 发送子Fragment消息
     */
    public void sendSubFragmentMsg(int type, Object o) {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            // Bounds check: for example, three fragments allow indexes 0 to 2. Only a child that
            // is a TabMsgFragment receives the message.
            if (fragments != null && fragments.size() - 1 >= index) {
                Fragment fragment = fragments.get(index);
                if (fragment instanceof TabMsgFragment) {
                    ((TabMsgFragment) fragment).sendMsg(type, o);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initHeadView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public interface FragmentCallBack {
        void initCallBack();
    }
}
