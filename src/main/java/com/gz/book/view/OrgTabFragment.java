/*
 * Hosts the organization section's three post tabs and a school picker in the toolbar. Each tab is
 * an OrgContentFragment whose category is the same text as its tab title, with oid 0. Tapping the
 * school label opens ChoseSchoolActivity. When sendOrgFragmentMsg later finds that the saved
 * school differs from the label, it updates the label and sends message 3 to the sub-fragments.
 * onResume and onPause bracket the screen for analytics.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gz.book.activity.ChoseSchoolActivity;
import com.gz.book.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrgTabFragment extends TabFragment {

    @Override
    protected void initToolBarTitle() {
        // Replaces the plain title with the school label, which reads "所有学校" until
        // sendOrgFragmentMsg changes it.
        toolbarSimple.setVisibility(View.GONE);
        toolbarOrg.setVisibility(View.VISIBLE);
        toolbarOrgName.setText("所有学校");
        toolbarOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChoseSchoolActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("hasAllSchool", true);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    public void sendOrgFragmentMsg(){
        // The label holds the last school shown, so comparing it with the saved school detects a
        // change. A call with no change sends nothing.
        String oldSchool = toolbarOrgName.getText().toString();
        String newSchool = CommonUtils.getSchool(getActivity());
        if(!oldSchool.equals(newSchool)){
            toolbarOrgName.setText(newSchool);
            sendSubFragmentMsg(3, null);
        }
    }

    @Override
    public List<Fragment> getFragmentList() {
        List<Fragment> data = new ArrayList<Fragment>();
        // The tabs are listed in the same order as getTabList.
        data.add(OrgContentFragment.newInstance("所有", 0, false));
        data.add(OrgContentFragment.newInstance("资讯", 0, false));
        data.add(OrgContentFragment.newInstance("活动", 0, false));
        return data;
    }

    @Override
    public List<String> getTabList(List list) {
        List<String> tabList = new ArrayList<>();
        tabList.add("所有");
        tabList.add("资讯");
        tabList.add("活动");
        return tabList;
    }

    @Override
    public void initFragment(FragmentCallBack fragmentCallBack) {
        tabList = getTabList(null);
        fragments = getFragmentList();
        fragmentCallBack.initCallBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause keep the OrgTabScreen timing paired.
        MobclickAgent.onPageStart("OrgTabScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrgTabScreen");
    }
}
