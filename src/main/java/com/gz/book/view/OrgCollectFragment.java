/*
 * Lists the organizations the user has collected, page by page, and opens an organization's detail
 * screen when a row is tapped. The base TabMsgFragment owns dataList, offset, limit, category and
 * the adapter. refreshMsgData clears the list and reloads it from the first page, and getMsgData
 * appends the next page. Both requests go through XutilsHttpClient.getOrgCollect. The msgFlag gate
 * and the offset check keep a load-more reply from landing on a list that a refresh has already
 * replaced.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.OrgDetailActivity;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.OrgCollectAdapter;
import com.gz.book.bean.OrgDetail;
import com.gz.book.utils.XutilsHttpClient;

import java.util.List;

public class OrgCollectFragment extends TabMsgFragment {

    /**
     * Keeps a second load-more request from starting while one is in flight. It is set back to
     * true when the request ends.
     */
    private boolean msgFlag = true;

    public static OrgCollectFragment newInstance(String cat){
        OrgCollectFragment fragment = new OrgCollectFragment ();
        Bundle args = new Bundle();
        args.putString("category", cat);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initHeader() {

    }

    @Override
    protected void initSlider() {

    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter() {
        // Tapping a row opens OrgDetailActivity with the organization's id under "oid" and its
        // name under "orgName", the same keys that OrgDetailTabFragment.initParams reads.
        OrgCollectAdapter adapter = new OrgCollectAdapter(dataList, contentView.getContext());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Negative positions are ignored. A non-negative one is used directly as an index
                // into dataList, so adapter positions must match list indexes.
                if(position>=0){
                    OrgDetail orgDetail = (OrgDetail) dataList.get(position);
                    Intent intent = new Intent(getActivity(), OrgDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("oid", orgDetail.getL_ID());
                    bundle.putString("orgName", orgDetail.getL_ORG_NAME());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getMsgData() {
        if(msgFlag) {
            msgFlag = false;
            // Remembers the offset this page was requested from. If a refresh moves offset before
            // the reply comes back, the values no longer match and the reply is dropped.
            final int from = offset;
            // The start index sent is offset + limit. Refresh sets offset to -10, so with a limit
            // of 10 the first page starts at 0; after 10 rows offset is 0 and the next page starts
            // at 10.
            XutilsHttpClient.getOrgCollect(contentView.getContext(), category, "", offset + limit, limit, new XutilsHttpClient.OrgDetailListCallBack() {
                @Override
                public void onSuccess(List<OrgDetail> list) {
                    if (list != null && offset == from) {
                        // Offset grows only by the rows actually returned, so an empty page leaves
                        // the next start index unchanged.
                        offset += list.size();
                        dataList.addAll(list);
                        recycleAdapter.notifyDataSetChanged();
                    }
                    // The gate reopens whether or not the page was used, so a dropped or null
                    // reply does not block later loads.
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
        // Reopening the gate here lets a load-more start while this refresh is in flight; that
        // load-more's reply is dropped once this reply changes offset.
        msgFlag = true;
        offset = -10;
        XutilsHttpClient.getOrgCollect(contentView.getContext(), category, "", offset + limit, limit, new XutilsHttpClient.OrgDetailListCallBack() {
            @Override
            public void onSuccess(List<OrgDetail> list) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(true);
                // Old rows are cleared only when a reply arrives, so the previous list stays
                // visible during the refresh. A null list leaves the list empty.
                dataList.clear();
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
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 3 is sent only while nothing has been loaded, so returning to a populated list
        // sends nothing.
        if(dataList.size()==0){
            sendMsg(3, null);
        }
    }

}
