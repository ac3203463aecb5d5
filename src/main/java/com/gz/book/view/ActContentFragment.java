/*
 * Lists Act items for one category and the inherited search key, loading pages from the server
 * into the shared dataList. refreshMsgData swaps in a fresh first page, and getMsgData appends the
 * next one. Both move the shared offset by the rows received, so the next request starts after
 * them. Tapping a row opens ActDetailActivity with the item's id, picture, title and intro, bumps
 * its click count locally, reports the view to the server and logs an analytics event.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.ActDetailActivity;
import com.gz.book.adapter.ActRecyclerAdapter;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.bean.Act;
import com.gz.book.utils.XutilsHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class ActContentFragment extends TabMsgFragment {

    //滑动加载标记
    private boolean msgFlag = true;

    /**
     * Both values go into the arguments Bundle, under "category" and "head", so they come back
     * when the fragment is recreated.
     */
    public static ActContentFragment newInstance(String cat, boolean head) {
        ActContentFragment fragment = new ActContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", cat);
        bundle.putBoolean("head", head);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initHeader() {
        //empty
    }

    @Override
    protected void initSlider() {
        //empty
    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter() {
        ActRecyclerAdapter adapter = new ActRecyclerAdapter(dataList, getActivity());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                if (position >= 0) {
                    final Act bean = (Act) dataList.get(position);
                    Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("aid", bean.getL_ID());
                    bundle.putString("pic", bean.getL_PIC());
                    bundle.putString("title", bean.getL_TITLE());
                    bundle.putString("intro", bean.getL_INTRO());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The local count is raised and redrawn before the server hears of the view.
                    // Neither update callback does anything, so a failed update leaves the local
                    // number raised.
                    bean.setL_CLICK(bean.getL_CLICK() + 1);
                    recycleAdapter.notifyDataSetChanged();
                    //更新点击量
                    XutilsHttpClient.updateView(contentView.getContext(), bean.getL_ID(), "act",
                            new XutilsHttpClient.UpdateViewCallBack() {
                                @Override
                                public void onSuccess() {
                                    //empty
                                }

                                @Override
                                public void onError(Object error) {
                                    //empty
                                }
                            });
                    /*友盟统计 - 自定义事件*/
                    HashMap<String, String> map = new HashMap<>();
                    map.put("aid", String.valueOf(bean.getL_ID()));
                    map.put("name", bean.getL_TITLE());
                    // The event is named "act_click" and carries the item id as text under "aid"
                    // and its title under "name". It fires on every tap with a non-negative
                    // position, after startActivity has been called.
                    MobclickAgent.onEvent(getActivity(), "act_click", map);
                }
            }
        });
        return adapter;
    }

    @Override
    protected void getMsgData() {
        // msgFlag allows only one load-more request at a time. A page is added only while offset
        // is still where it was asked from, so one that a refresh overtook is dropped.
        if (msgFlag) {
            msgFlag = false;
            final int from = offset;
            // searchKey is sent as the query, where the collect list sends an empty string. The
            // start index is offset + limit: for example, offset 0 with limit 10 asks from 10.
            XutilsHttpClient.getAct(contentView.getContext(), category, searchKey,
                    offset + limit, limit, new XutilsHttpClient.ActListCallBack() {
                        @Override
                        public void onSuccess(List<Act> actList) {
                            if (actList != null && offset == from) {
                                offset += actList.size();
                                dataList.addAll(actList);
                                recycleAdapter.notifyDataSetChanged();
                            }
                            msgFlag = true;
                        }

                        @Override
                        public void onError(Object error) {
                            msgFlag = true;
                        }
                    });
        }
    }

    @Override
    protected void refreshMsgData() {
        msgFlag = true;
        // Resetting to -10 makes the first request start at limit - 10, which is 0 for a limit of
        // 10. Adding the page size afterwards puts offset where the next load-more begins.
        offset = -10;
        XutilsHttpClient.getAct(contentView.getContext(), category, searchKey,
                offset + limit, limit, new XutilsHttpClient.ActListCallBack() {
                    @Override
                    public void onSuccess(List<Act> actList) {
                        swipeRefreshLayout.setRefreshing(false);
                        dataList.clear();
                        // Passes true when a list came back or hasHead is set, so only a null list
                        // on a fragment without a header passes false.
                        hideLoading(actList != null || hasHead);
                        if (actList == null) {
                            recycleAdapter.notifyDataSetChanged();
                        } else {
                            offset += actList.size();
                            dataList.addAll(actList);
                            recycleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Object error) {
                        // On failure only the spinner stops, and the rows already shown stay as
                        // they were.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
