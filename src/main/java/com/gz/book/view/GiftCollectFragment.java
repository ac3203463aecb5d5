/*
 * Shows the user's collected specials in a paged list and opens a detail screen when a row is
 * tapped. The base class supplies dataList, offset, limit, category, the adapter and the refresh
 * widget. refreshMsgData replaces the list from the start, and getMsgData appends the next page;
 * both call getSpcCollect with an empty search key. The msgFlag field stops getMsgData from
 * sending a second request while one is pending, and onResume posts a message when the list is
 * still empty.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.SpcDetailActivity;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.SpcCollectAdapter;
import com.gz.book.bean.Special;
import com.gz.book.utils.XutilsHttpClient;

import java.util.List;

/**
 * 显示礼物Tab收藏页面fragment
 */
public class GiftCollectFragment extends TabMsgFragment {

    /**
     * Paging guard: false while a page request is in flight, so a second scroll cannot start
     * another one.
     */
    private boolean msgFlag = true;

    /**
     * Passes the category through the arguments Bundle under the key "category"; unlike the
     * content fragments, no "head" flag is set.
     */
    public static GiftCollectFragment newInstance(final String cat) {
        GiftCollectFragment fragment = new GiftCollectFragment();
        Bundle args = new Bundle();
        args.putString("category", cat);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty, so this page builds neither a header view nor a slider.
     */
    @Override
    public void initHeader() {

    }

    @Override
    protected void initSlider() {

    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter(){
        // The adapter is built on the same dataList this fragment fills, so appending to dataList
        // and calling notifyDataSetChanged is enough to show new rows.
        SpcCollectAdapter adapter = new SpcCollectAdapter(dataList, contentView.getContext());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // A negative position is ignored, so dataList.get is never called with it.
                if (position<0)
                    return;
                Special bean = (Special) dataList.get(position);
                Intent intent = new Intent(getActivity(), SpcDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the special's id as "sid" and its picture as "pic".
                bundle.putInt("sid",bean.getL_ID());
                bundle.putString("pic",bean.getL_PIC());
                intent.putExtras(bundle);
                startActivity(intent);
                // The click count is raised locally first, so the row shows the new count at once
                // without waiting for the server.
                bean.setL_CLICK(bean.getL_CLICK()+1);//更新view显示
                recycleAdapter.notifyDataSetChanged();
                //调用update view更新数据库
                XutilsHttpClient.updateView(contentView.getContext(), bean.getL_ID(), "spc", new XutilsHttpClient.UpdateViewCallBack() {
                    // Both callbacks are empty, so a failed server update leaves the locally
                    // raised count in place.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Object data) {
                    }
                });
            }
        });
        return adapter;
    }

    protected void getMsgData(){
        if (msgFlag){
            msgFlag = false;
            // The offset at send time is kept so the reply can be checked against it. If
            // refreshMsgData reset offset in the meantime, offset no longer equals from, and the
            // stale page is dropped instead of being appended after the new first page.
            final int from = offset;
            // The start position sent is offset+limit, with limit as the page size; this pairs
            // with the -10 start that refreshMsgData sets.
            XutilsHttpClient.getSpcCollect(contentView.getContext(), category, "", offset+limit, limit, new XutilsHttpClient.SpecialListCallBack() {
                @Override
                public void onSuccess(List<Special> list) {
                    if (list!=null && offset == from){//有数据
                        offset += list.size();
                        dataList.addAll(list);
                        recycleAdapter.notifyDataSetChanged();
                    }
                    // The guard is released after every success, whether or not the page was used,
                    // and after an error as well, so one finished request does not block further
                    // paging.
                    msgFlag = true;
                }

                @Override
                public void onError(Object data) {
                    msgFlag = true;
                }
            });
        }
    }

    protected void refreshMsgData(){
        // Reopening the guard lets paging resume even if an older page request is still pending;
        // that older reply is then dropped by its offset check.
        msgFlag = true;
        // Example with limit 10: the request asks from -10+10 = 0, a reply of 10 items moves
        // offset to 0, and the next getMsgData asks from 0+10 = 10.
        offset = -10;//让offset-10不影响接下来取的数据量
        XutilsHttpClient.getSpcCollect(contentView.getContext(), category, "", offset+limit, limit, new XutilsHttpClient.SpecialListCallBack() {
            @Override
            public void onSuccess(List<Special> list) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(true);
                // The list is cleared before the null check, so a null reply leaves the page
                // empty.
                dataList.clear();
                if (list == null){
                    recycleAdapter.notifyDataSetChanged();
                }else{
                    offset += list.size();
                    dataList.addAll(list);
                    recycleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object data) {
                // On error only the refresh spinner stops, and the old rows remain shown.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends message 3 through sendMsg only when nothing is listed, so returning to a page that
        // already has rows does not post it again.
        if (dataList.size()==0)
            sendMsg(3, null);
    }

}
