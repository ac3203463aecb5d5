/*
 * Builds the tabbed screen of Act lists whose tab labels come from the server. initFragment asks
 * for the "actlabel" system parameters and turns each one into a label through getLVALUE. It then
 * creates one ActContentFragment per label, in the same order, and signals fragmentCallBack. Page
 * start and end are reported to analytics as the screen resumes and pauses.
 */
package com.gz.book.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.gz.book.R;
import com.gz.book.bean.SystemParams;
import com.gz.book.utils.XutilsHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActTabFragment extends TabFragment {

    @Override
    protected void initToolBarTitle() {
        toolbarSimple.setVisibility(View.VISIBLE);
        toolbarOrg.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.app_name);
    }

    @Override
    public List<Fragment> getFragmentList() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Fragment i gets label i as its category, so tabs and pages line up by index; every page
        // is created with head set to false.
        for (int i = 0; i < tabList.size(); i++) {

            ActContentFragment actContentFragment = ActContentFragment.
                    newInstance(tabList.get(i), false);
            fragmentList.add(actContentFragment);

        }
        return fragmentList;
    }

    @Override
    public List<String> getTabList(List systemList) {
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < systemList.size(); i++) {
            // Each element is cast to SystemParams, so a list holding any other type throws
            // ClassCastException here.
            SystemParams label = (SystemParams) systemList.get(i);
            tabList.add(label.getLVALUE());
        }
        return tabList;
    }

    @Override
    public void initFragment(final FragmentCallBack fragmentCallBack) {
        XutilsHttpClient.getSystem(getActivity(), "actlabel",
                new XutilsHttpClient.SystemCatCallBack() {
                    @Override
                    public void onSuccess(List<SystemParams> systemList) {
                        // tabList must be assigned before getFragmentList runs, because that
                        // method reads the field, and both must be set before the callback fires.
                        tabList = getTabList(systemList);
                        fragments = getFragmentList();
                        fragmentCallBack.initCallBack();
                    }
                });
    }

    /*友盟统计 - 页面统计*/
    @Override
    public void onResume() {
        super.onResume();
        // The same "ActTabScreen" name is passed to onPageEnd in onPause, so each start is paired
        // with an end.
        MobclickAgent.onPageStart("ActTabScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActTabScreen");
    }
}
