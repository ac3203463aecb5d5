/*
 * Shows one news category in a paged list. The first tab can also show a header with an image
 * slider. Tapping a row opens the news detail screen, raises the click count and records an
 * analytics event. initHeader must run before initSlider, because the slider is looked up inside
 * the header view. The slider data is fetched once and handed on with sendMsg. refreshMsgData
 * reloads from the start and getMsgData appends pages through getMsgByCat. msgFlag keeps a second
 * append from starting, and the saved offset drops any page that returns after a refresh.
 */
package com.gz.book.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.gz.book.R;
import com.gz.book.activity.MsgDetailActivity;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.MsgRecyclerAdapter;
import com.gz.book.bean.Avt;
import com.gz.book.bean.Info;
import com.gz.book.utils.XutilsHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 显示新闻Tab首页fragment
 */
public class MsgContentFragment extends TabMsgFragment {

    /**
     * Paging guard: false while a page request is in flight.
     */
    private boolean msgFlag = true;

    /**
     * Stores the category under "category" and whether this page has a header under "head";
     * MsgTabFragment passes true only for its first tab.
     */
    public static MsgContentFragment newInstance(final String category, boolean head) {
        MsgContentFragment fragment = new MsgContentFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putBoolean("head",head);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the header only once, so repeated calls reuse the same view and the slider inside
     * it.
     */
    public void initHeader() {
        if (header == null)
            header = LayoutInflater.from(contentView.getContext()).inflate(R.layout.fragment_home_message_head, null);
    }

    @Override
    protected RecyclerView.Adapter getRecycleAdapter() {
        // The adapter receives the header view along with dataList, so the header can be null when
        // initHeader has not run.
        MsgRecyclerAdapter adapter = new MsgRecyclerAdapter(getActivity(), dataList, header);
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Negative positions return early before dataList is indexed.
                if (position < 0)
                    return;
                Info info = (Info) dataList.get(position);
                Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pic", info.getL_PIC());
                bundle.putInt("mid", info.getL_ID());
                // Besides the picture and id, the title and intro are passed as extras.
                bundle.putString("title",info.getL_TITLE());
                bundle.putString("intro",info.getL_INTRO());
                intent.putExtras(bundle);
                startActivity(intent);
                // Raised locally so the row shows the new count at once; the empty server
                // callbacks mean a failed update is not undone.
                info.setL_CLICK(info.getL_CLICK() + 1);//更新view显示
                adapter.notifyDataSetChanged();
                //调用update view更新数据库
                XutilsHttpClient.updateView(contentView.getContext(), info.getL_ID(), "msg", new XutilsHttpClient.UpdateViewCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Object data) {
                    }
                });
                //msg除了界面切换和view+1操作之外，需要统计一下某个msg的点击情况
                HashMap<String, String> params = new HashMap<>();
                // The Umeng event key is "msg_click", with the news id as a string and the title
                // under "name".
                params.put("mid", String.valueOf(info.getL_ID()));
                params.put("name", info.getL_TITLE());
                MobclickAgent.onEvent(getActivity(), "msg_click", params);
            }
        });
        return adapter;
    }

    protected void getMsgData() {
        if (msgFlag) {
            msgFlag = false;
            // from is the offset at send time. A reply is appended only while offset still equals
            // it, so a page that returns after a refresh is dropped.
            final int from = offset;
            // Asks from offset+limit for limit items; refreshMsgData starts offset at -10 to fit
            // this.
            XutilsHttpClient.getMsgByCat(contentView.getContext(), category, searchKey, offset + limit, limit, new XutilsHttpClient.MsgCallBack() {
                @Override
                public void onSuccess(List<Info> list) {
                    if (list != null && offset == from) {//有新闻
                        offset += list.size();
                        dataList.addAll(list);
                        recycleAdapter.notifyDataSetChanged();
                    }
                    // Released after every success or error, so one finished request never blocks
                    // later paging.
                    msgFlag = true;
                }

                @Override
                public void onError(Object data) {
                    msgFlag = true;
                }
            });
        }
    }

    protected void refreshMsgData() {
        // Reopening the guard lets paging resume even if an old page request is pending; its reply
        // fails the offset check.
        msgFlag = true;
        // Example with limit 10: the refresh asks from -10+10 = 0, 10 items bring offset to 0, and
        // the next page asks from 10.
        offset = -10;//让offset-10不影响接下来取的数据量
        XutilsHttpClient.getMsgByCat(contentView.getContext(), category, searchKey, offset + limit, limit, new XutilsHttpClient.MsgCallBack() {
            @Override
            public void onSuccess(List<Info> list) {
                swipeRefreshLayout.setRefreshing(false);
                // Cleared before the null check, so a null reply leaves the list empty.
                dataList.clear();
                // hideLoading gets false only when the reply is null on a page without a header;
                // any list, or a header page, passes true.
                hideLoading(list != null || hasHead);
                if (list == null) {
                    recycleAdapter.notifyDataSetChanged();
                } else {
                    offset += list.size();
                    dataList.addAll(list);
                    recycleAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object data) {
                // On error only the spinner stops; the existing rows stay.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    protected void initSlider() {
        // Configures the slider and fetches its data only once. header must already be inflated by
        // initHeader, because findViewById is called on it.
        if (sliderLayout == null) {
            sliderLayout = header.findViewById(R.id.slider);
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(4000);
            //获取到轮播数据之后发msg给主线程，初始化slider view
            XutilsHttpClient.getAvtJson(contentView.getContext(), "msg", new XutilsHttpClient.AvtCallBack() {
                @Override
                public void onSuccess(List<Avt> list) {
                    // A null list posts nothing. Because sliderLayout is already set, initSlider
                    // will not fetch again, and the slider stays without slides.
                    if (list != null) {
                        sendMsg(1, list);
                    }
                }
            });
        }
    }
}
