/*
 * Shows the user's collections as four fixed tabs, built locally without any server call.
 * initFragment fills tabList and fragments and then signals fragmentCallBack at once. The four
 * list fragments get the same label strings as the tabs, in the same order. The toolbar is taken
 * from this fragment's layout with a back arrow and no built-in title, the title text is set
 * directly, and the pager background is made white.
 */
package com.gz.book.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.gz.book.R;

import java.util.ArrayList;
import java.util.List;

public class CollectTabFragment extends TabFragment {

    /**
     * The Bundle is empty, but setting it means getArguments returns a Bundle rather than null.
     */
    public static CollectTabFragment newInstance() {
        CollectTabFragment fragment = new CollectTabFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public List<Fragment> getFragmentList() {

        List<Fragment> fragmentList = new ArrayList<>();
        // Each collect fragment receives the same string as the matching entry in getTabList, so
        // tab i and page i belong together; changing one list means changing the other in step.
        MsgCollectFragment msgCollectFragment = MsgCollectFragment.newInstance(
                "\u8d44\u8baf");
        fragmentList.add(msgCollectFragment);
        ActCollectFragment actCollectFragment = ActCollectFragment.newInstance(
                "\u6d3b\u52a8");
        fragmentList.add(actCollectFragment);
        GiftCollectFragment giftCollectFragment = GiftCollectFragment.newInstance(
                "\u7cbe\u54c1");
        fragmentList.add(giftCollectFragment);
        OrgCollectFragment orgCollectFragment = OrgCollectFragment.newInstance(
                "\u793e\u56e2");
        fragmentList.add(orgCollectFragment);
        return fragmentList;
    }

    @Override
    public List<String> getTabList(List systemList) {
        // systemList is never read, which is why initFragment can pass null.
        List<String> tabList = new ArrayList<>();
        tabList.add("\u8d44\u8baf");
        tabList.add("\u6d3b\u52a8");
        tabList.add("\u7cbe\u54c1");
        tabList.add("\u793e\u56e2");
        return tabList;
    }

    @Override
    public void initFragment(FragmentCallBack fragmentCallBack) {
        // The order matters: tabList first, then fragments, then the callback, all on the calling
        // thread with no waiting.
        tabList = getTabList(null);
        fragments = getFragmentList();
        fragmentCallBack.initCallBack();
    }

    @Override
    protected void initToolBarTitle() {
        toolbarTitle.setText("\u6211\u7684\u6536\u85cf");
    }

    @Override
    protected void setUpToolBar() {
        // Setup runs only while toolbar is null and the host is an AppCompatActivity; otherwise
        // toolbar and the title views keep their current values.
        if (toolbar == null) {
            Activity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                toolbar = contentView.findViewById(R.id.toolbar);
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
                ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
                // After setSupportActionBar, the action bar comes from this toolbar. The back
                // arrow is shown and the built-in title hidden, so toolbarTitle holds the only
                // title text.
                ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowTitleEnabled(false);
                toolbarOrg = contentView.findViewById(R.id.toolbar_title_org);
                toolbarSimple = contentView.findViewById(R.id.toolbar_title_simple);
                toolbarOrgName = contentView.findViewById(R.id.toolbar_org_name);
                toolbarTitle = contentView.findViewById(R.id.toolbar_title);
            }
        }
    }

    @Override
    protected void initView() {
        // The white background is applied after the base setup has run.
        super.initView();
        viewPager.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void initHeadView() {
        //empty
    }

}
