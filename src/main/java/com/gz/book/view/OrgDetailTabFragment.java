/*
 * Hosts the two tabs of one organization's page: a detail page ("主页") and its post list ("动态"),
 * both bound to the same oid from the arguments. initParams reads oid and orgName, setUpToolBar
 * installs the layout's toolbar as the action bar, and initToolBarTitle shows orgName there.
 * getTabList and getFragmentList return their entries in matching order.
 */
package com.gz.book.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.gz.book.R;

import java.util.ArrayList;
import java.util.List;

public class OrgDetailTabFragment extends TabFragment {

    /**
     * Both defaults stand when there are no arguments. orgName becomes null if the arguments hold
     * no "orgName", since Bundle.getString returns null for a missing key.
     */
    protected int oid = 0;
    protected String orgName = "";
    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getArguments();
        if(bundle!=null){
            oid = bundle.getInt("oid");
            orgName = bundle.getString("orgName");
        }
    }

    @Override
    protected void initToolBarTitle() {
        toolbarTitle.setText(orgName);
    }

    @Override
    protected void setUpToolBar() {
        // Runs only while toolbar is unset and the host is an AppCompatActivity; otherwise this
        // method looks nothing up.
        if(toolbar == null){
            Activity activity = getActivity();
            if(activity instanceof AppCompatActivity) {
                toolbar = contentView.findViewById(R.id.toolbar);
                ((AppCompatActivity)activity).setSupportActionBar(toolbar);
                ActionBar ab = ((AppCompatActivity)activity).getSupportActionBar();
                // The action bar shows a back arrow and hides its own title, which leaves
                // toolbarTitle to display orgName.
                ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setDisplayShowTitleEnabled(false);

                // Both title layouts and their text views are kept for later use; this class
                // itself writes only toolbarTitle.
                toolbarOrg = contentView.findViewById(R.id.toolbar_title_org);
                toolbarSimple = contentView.findViewById(R.id.toolbar_title_simple);

                toolbarOrgName = contentView.findViewById(R.id.toolbar_org_name);
                toolbarTitle = contentView.findViewById(R.id.toolbar_title);
            }
        }
    }

    public static OrgDetailTabFragment newInstance(int oid, String orgName){
        OrgDetailTabFragment fragment = new OrgDetailTabFragment();
        Bundle args = new Bundle();
        args.putInt("oid", oid);
        args.putString("orgName", orgName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<Fragment> getFragmentList() {
        List<Fragment> data = new ArrayList<Fragment>();
        // The detail page gets oid with type "L_ORG". The post list gets category "所有", the same
        // oid and no header.
        data.add(OrgDetailFragment.newInstance(oid, "L_ORG"));
        data.add(OrgContentFragment.newInstance("所有", oid, false));
        return data;
    }

    @Override
    public List<String> getTabList(List list) {
        List<String> tabList = new ArrayList<>();
        tabList.add("主页");
        tabList.add("动态");
        return tabList;
    }

    @Override
    public void initFragment(FragmentCallBack fragmentCallBack) {
        // Both lists are filled before initCallBack runs, so the callback sees them ready.
        tabList = getTabList(null);
        fragments = getFragmentList();
        fragmentCallBack.initCallBack();
    }

    @Override
    protected void initHeadView() {

    }

}
