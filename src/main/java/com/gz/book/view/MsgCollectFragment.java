/*
 * Shows the user's collected news items in a paged list and opens the news detail screen when a
 * row is tapped. Rows come from getMsgCollect with an empty search key. refreshMsgData clears the
 * list and loads from the start, and getMsgData appends the next page. Both share the base-class
 * fields dataList, offset and limit with the adapter. The msgFlag field holds back a second
 * getMsgData while one is pending, and onResume posts a message only when the list is still empty.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.MsgDetailActivity;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.MsgCollectAdapter;
import com.gz.book.bean.Info;
import com.gz.book.utils.XutilsHttpClient;

import java.util.List;

/**
 * 显示新闻Tab收藏页面fragment
 */
public class MsgCollectFragment extends TabMsgFragment {

    /**
     * Paging guard: false while a page request is in flight.
     */
    private boolean msgFlag = true;

    /**
     * The category goes into the arguments under "category"; no "head" flag is set for this page.
     */
    public static MsgCollectFragment newInstance(final String cat) {
        MsgCollectFragment fragment = new MsgCollectFragment();
        Bundle args = new Bundle();
        args.putString("category", cat);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty, so the collect page has neither a header nor a slider.
     */
    @Override
    public void initHeader() {

    }

    @Override
    protected void initSlider() {

    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter(){
        // Because dataList is shared with the adapter, filling it and calling notifyDataSetChanged
        // is enough to refresh the rows.
        MsgCollectAdapter adapter = new MsgCollectAdapter(dataList, contentView.getContext());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // A negative position returns early, so dataList is never indexed with it.
                if (position<0)
                    return;
                Info info = (Info) dataList.get(position);
                Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the picture as "pic" and the news id as "mid".
                bundle.putString("pic", info.getL_PIC());
                bundle.putInt("mid",info.getL_ID());
                intent.putExtras(bundle);
                startActivity(intent);
                // The count shown is raised before the server call so the row changes immediately;
                // the empty callbacks leave it raised even if the update fails.
                info.setL_CLICK(info.getL_CLICK()+1);//更新view显示
                recycleAdapter.notifyDataSetChanged();
                //调用update view更新数据库
                XutilsHttpClient.updateView(contentView.getContext(), info.getL_ID(), "msg", new XutilsHttpClient.UpdateViewCallBack() {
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
            // The offset captured here is compared in the reply. If a refresh reset offset in
            // between, the two differ and the old page is not appended onto the refreshed list.
            final int from = offset;
            // The request starts at offset+limit and asks for limit items, matching the -10 start
            // that refreshMsgData sets.
            XutilsHttpClient.getMsgCollect(contentView.getContext(), category, "", offset+limit, limit, new XutilsHttpClient.MsgCallBack() {
                @Override
                public void onSuccess(List<Info> list) {
                    if (list!=null && offset == from){//有新闻
                        offset += list.size();
                        dataList.addAll(list);
                        recycleAdapter.notifyDataSetChanged();
                    }
                    // The guard reopens after any success or error, so the next scroll can request
                    // again.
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
        // Reopening the guard means a pending page request cannot block paging after the refresh;
        // its reply is discarded by the offset check.
        msgFlag = true;
        // Example with limit 10: the refresh asks from 0, 10 items bring offset to 0, and the
        // following page asks from 10.
        offset = -10;//让offset-10不影响接下来取的数据量
        XutilsHttpClient.getMsgCollect(contentView.getContext(), category, "", offset+limit, limit, new XutilsHttpClient.MsgCallBack() {
            @Override
            public void onSuccess(List<Info> list) {
                swipeRefreshLayout.setRefreshing(false);
                hideLoading(true);
                // Clearing before the null check means a null reply shows an empty list.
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
                // Only the spinner stops; the current rows stay on screen.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 3 is sent only while nothing is listed, so coming back to a filled page does not
        // post it again.
        if (dataList.size()==0)
            sendMsg(3, null);
    }
}
