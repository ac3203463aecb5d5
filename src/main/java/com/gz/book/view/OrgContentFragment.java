/*
 * Shows one tab of organization posts, which are news items ("ORG_MSG") or events ("ORG_ACT"),
 * loaded page by page for the saved school, an organization id and the tab's category. Paging
 * works as in OrgCollectFragment. refreshMsgData resets offset and replaces dataList, and
 * getMsgData appends behind the msgFlag gate and drops replies whose starting offset is stale. A
 * tap opens the matching detail screen, raises the click count shown in the list, logs an
 * analytics event and reports the view through XutilsHttpClient.updateView.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.ActDetailActivity;
import com.gz.book.activity.MsgDetailActivity;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.OrgRecyclerAdapter;
import com.gz.book.bean.OrgInfoDetail;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class OrgContentFragment extends TabMsgFragment {

    /**
     * The organization whose posts are fetched. OrgTabFragment passes 0 for each of its tabs.
     */
    private int oid = 0;
    private boolean msgFlag = true;

    @Override
    protected void initParams() {
        super.initParams();
        // Without arguments oid stays 0; Bundle.getInt also returns 0 when the key is absent.
        if(getArguments() != null){
            oid = getArguments().getInt("oid");
        }
    }

    public static OrgContentFragment newInstance(String name, int oid, boolean hasHead){
        OrgContentFragment orgFragment = new OrgContentFragment();
        Bundle args = new Bundle();
        args.putString("category", name);
        args.putBoolean("head", hasHead);
        args.putInt("oid", oid);
        orgFragment.setArguments(args);
        return orgFragment;
    }

    @Override
    public void initHeader() {

    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter() {
        // The adapter also receives header, but position is still used directly as an index into
        // dataList.
        OrgRecyclerAdapter adapter = new OrgRecyclerAdapter(getActivity(), dataList, header);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if(position>=0){
                    OrgInfoDetail orgInfoDetail = (OrgInfoDetail) dataList.get(position);
                    String type = "";
                    int id = 0;
                    // The type string decides which nested object is read: getMsg for ORG_MSG and
                    // getAct for ORG_ACT. Only the chosen object is expected to be set.
                    if(orgInfoDetail.getOrgInfo().getLTYPE().equals("ORG_MSG")){
                        Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("pic", orgInfoDetail.getMsg().getLPIC());
                        bundle.putInt("mid", orgInfoDetail.getMsg().getId());
                        bundle.putString("title", orgInfoDetail.getMsg().getLTITLE());
                        bundle.putString("intro", orgInfoDetail.getMsg().getLINTRO());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The click count is raised in memory only and the whole list is redrawn,
                        // so the new number shows without a reload.
                        orgInfoDetail.getMsg().setLCLICK(orgInfoDetail.getMsg().getLCLICK() + 1);
                        recycleAdapter.notifyDataSetChanged();
                        type = "msg";
                        id = orgInfoDetail.getMsg().getId();
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("omid", id + "");
                        params.put("name", orgInfoDetail.getMsg().getLTITLE());
                        // The analytics event carries the message id under "omid" and its title.
                        // The act branch logs the same pair under org_act_click, with the id under
                        // "oaid".
                        MobclickAgent.onEvent(getActivity(), "org_msg_click",params);
                    } else if(orgInfoDetail.getOrgInfo().getLTYPE().equals("ORG_ACT")){
                        Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("aid", orgInfoDetail.getAct().getId());
                        bundle.putString("pic", orgInfoDetail.getAct().getLPIC());
                        bundle.putString("title", orgInfoDetail.getAct().getLTITLE());
                        bundle.putString("intro", orgInfoDetail.getAct().getLINTRO());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        orgInfoDetail.getAct().setLCLICK(orgInfoDetail.getAct().getLCLICK()+1);
                        recycleAdapter.notifyDataSetChanged();
                        type = "act";
                        id = orgInfoDetail.getAct().getId();
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("oaid", id + "");
                        params.put("name", orgInfoDetail.getAct().getLTITLE());
                        MobclickAgent.onEvent(getActivity(), "org_act_click",params);
                    }
                    // Runs after either branch with the chosen id and type. For a type that
                    // matches neither branch it still runs, with id 0. Both outcomes are ignored.
                    XutilsHttpClient.updateView(contentView.getContext(), id, type, new XutilsHttpClient.UpdateViewCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Object object) {

                        }
                    });

                }
            }
        });
        return adapter;
    }


    @Override
    protected void getMsgData() {
        if(msgFlag) {
            msgFlag = false;
            // A reply is kept only if offset still equals the value it was sent with, as in
            // OrgCollectFragment.
            final int from = offset;
            // Results are filtered by category, by the school saved through CommonUtils and by
            // oid. The start index is offset + limit, as in refreshMsgData.
            XutilsHttpClient.getOrgMsgDetail(contentView.getContext(), category, CommonUtils.getSchool(getActivity()), oid, offset + limit, limit, new XutilsHttpClient.OrgMsgDetailCallBack() {
                @Override
                public void onSuccess(List<OrgInfoDetail> list) {
                    if (list != null && offset == from) {
                        offset += list.size();
                        dataList.addAll(list);
                        recycleAdapter.notifyDataSetChanged();
                    }
                    msgFlag = true;
                }
                @Override
                public void onError(Object object) {
                    msgFlag = true;
                }
            });
        }
    }
    @Override
    protected void refreshMsgData() {
        msgFlag = true;
        // -10 plus limit gives the first start index; with a limit of 10 that is 0.
        offset = -10;
        XutilsHttpClient.getOrgMsgDetail(contentView.getContext(), category, CommonUtils.getSchool(getActivity()), oid, offset + limit, limit, new XutilsHttpClient.OrgMsgDetailCallBack() {
            @Override
            public void onSuccess(List<OrgInfoDetail> list) {
                swipeRefreshLayout.setRefreshing(false);
                dataList.clear();
                // hideLoading gets true when data arrived or when hasHead is set. It gets false
                // only for a null list on a page without a header.
                hideLoading(list!=null||hasHead);
                if (list == null) {
                    recycleAdapter.notifyDataSetChanged();
                } else {
                    offset += list.size();
                    dataList.addAll(list);
                    recycleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object object) {
                // A failed refresh stops the spinner but leaves dataList as it was and does not
                // call hideLoading.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    protected void initSlider() {

    }
}
