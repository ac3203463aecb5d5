/*
 * Builds the news tab's pager pages from labels fetched from the server, and reports time on the
 * tab to Umeng. initFragment loads the "msglabel" system parameters, turns them into titles with
 * getTabList, builds one MsgContentFragment per title with getFragmentList, and then calls the
 * callback. That order is required because getFragmentList reads the tabList field set just before
 * it.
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

/**
 * 构建消息TabMsgFragment
 */
public class MsgTabFragment extends TabFragment {

    protected void initToolBarTitle(){
        toolbarSimple.setVisibility(View.VISIBLE);
        toolbarOrg.setVisibility(View.GONE);
        toolbarTitle.setText(R.string.app_name);
    }

    public List<Fragment> getFragmentList(){
        List<Fragment> fragments = new ArrayList<>();
        MsgContentFragment tabMsgFragment;
        for(int i=0;i<tabList.size();i++) {
            // Only the first tab is created with head true, so only that page gets the header and
            // slider; every later tab passes false.
            if(i==0) {
                tabMsgFragment = MsgContentFragment.newInstance(tabList.get(i), true);
            }else{
                tabMsgFragment = MsgContentFragment.newInstance(tabList.get(i), false);
            }
            // The local list shadows the fragments field; initFragment stores the returned list
            // into that field.
            fragments.add(tabMsgFragment);
        }
        return fragments;
    }

    public List<String> getTabList(List list){
        List<String> tabList = new ArrayList<String>();
        for(int i=0;i<list.size();i++) {
            // Each entry is cast to SystemParams, and its LVALUE becomes a tab title, keeping
            // server order.
            SystemParams label = (SystemParams) list.get(i);
            tabList.add(label.getLVALUE());
        }
        return tabList;
    }

    public void initFragment(final FragmentCallBack fragmentCallBack){
        XutilsHttpClient.getSystem(getActivity(), "msglabel", new XutilsHttpClient.SystemCatCallBack() {
            @Override
            public void onSuccess(List<SystemParams> list) {
                tabList = getTabList(list);
                fragments = getFragmentList();
                fragmentCallBack.initCallBack();
            }
        });
    }

    public void onResume(){
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so Umeng records how long this tab
        // is shown.
        MobclickAgent.onPageStart("MsgTabScreen");
    }

    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("MsgTabScreen");
    }

}
