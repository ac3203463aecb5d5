/*
 * Lists the specials of one category, filtered by searchKey, in pages. Tapping a row opens the
 * detail screen, raises the click count and records an analytics event. getRecycleAdapter attaches
 * the tap handling to an adapter that shares dataList. refreshMsgData reloads from the start and
 * getMsgData appends further pages, both through getSpecial. The msgFlag field blocks a second
 * getMsgData while one is pending, and an appended page is dropped if a refresh moved offset in
 * between.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.SpcDetailActivity;
import com.gz.book.adapter.GiftRecyclerAdapter;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.bean.Special;
import com.gz.book.utils.XutilsHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 显示礼物Tab内普通Fragment
 */
public class GiftContentFragment extends TabMsgFragment {

    /**
     * Paging guard: false while a page request is in flight.
     */
    private boolean msgFlag = true;

    /**
     * The head flag is stored under "head" next to "category"; GiftTabFragment always passes
     * false.
     */
    public static GiftContentFragment newInstance(final String category, boolean head) {
        GiftContentFragment fragment = new GiftContentFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putBoolean("head",head);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty, so this page builds neither a header nor a slider.
     */
    @Override
    public void initHeader() {

    }

    @Override
    protected void initSlider() {

    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter(){
        // The adapter holds the same dataList, so later appends only need notifyDataSetChanged.
        GiftRecyclerAdapter adapter = new GiftRecyclerAdapter(dataList, getActivity());
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Negative positions are ignored before dataList is indexed.
                if (position<0)
                    return;
                Special bean = (Special) dataList.get(position);
                Intent intent = new Intent(getActivity(), SpcDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("sid", bean.getL_ID());
                bundle.putString("pic",bean.getL_PIC());
                // Besides the id and picture, the title and intro are also passed as extras.
                bundle.putString("title",bean.getL_SPECIAL_NAME());
                bundle.putString("intro",bean.getL_SPECIAL_INTRO());
                intent.putExtras(bundle);
                startActivity(intent);
                // The count is raised locally before the server call so the row updates at once;
                // because the callbacks are empty, a failed update is not rolled back.
                bean.setL_CLICK(bean.getL_CLICK()+1);//更新view显示
                recycleAdapter.notifyDataSetChanged();
                //调用update view更新数据库
                XutilsHttpClient.updateView(contentView.getContext(), bean.getL_ID(), "spc", new XutilsHttpClient.UpdateViewCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Object data) {
                    }
                });
                //speical除了界面切换和view+1操作之外，需要统计一下某个speical的点击情况
                HashMap<String, String> params = new HashMap<>();
                // The Umeng event key is "spc_click", with the id as a string and the special's
                // name as parameters.
                params.put("sid", String.valueOf(bean.getL_ID()));
                params.put("name", bean.getL_SPECIAL_NAME());
                MobclickAgent.onEvent(getActivity(), "spc_click", params);
            }
        });
        return adapter;
    }

    protected void getMsgData(){
        if (msgFlag){
            msgFlag = false;
            // from holds the offset at send time. A reply is appended only if offset still
            // matches, so a page that returns after a refresh is discarded.
            final int from = offset;
            // The start position sent is offset+limit, which pairs with the -10 start that
            // refreshMsgData sets.
            XutilsHttpClient.getSpecial(contentView.getContext(), category, searchKey, offset+limit, limit, new XutilsHttpClient.SpecialListCallBack() {
                @Override
                public void onSuccess(List<Special> list) {
                    if (list!=null && offset == from){//有数据
                        offset += list.size();
                        dataList.addAll(list);
                        recycleAdapter.notifyDataSetChanged();
                    }
                    // Released after success whether or not the page was used, and after an error,
                    // so one finished request does not leave paging blocked.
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
        // Reopening the guard lets a new page load start even if an old one is still pending; the
        // old reply fails its offset check.
        msgFlag = true;
        // Example with limit 10: the first request asks from -10+10 = 0, 10 items bring offset to
        // 0, and the next page asks from 10.
        offset = -10;//让offset-10不影响接下来取的数据量
        XutilsHttpClient.getSpecial(contentView.getContext(), category, searchKey, offset+limit, limit, new XutilsHttpClient.SpecialListCallBack() {
            @Override
            public void onSuccess(List<Special> list) {
                swipeRefreshLayout.setRefreshing(false);
                // Cleared before the null check, so a null reply leaves an empty list.
                dataList.clear();
                // hideLoading gets false only when the reply is null and hasHead is false; a
                // non-null list, or a page with a header, passes true.
                hideLoading(list != null || hasHead);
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
                // On error only the spinner stops; the old rows stay.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
