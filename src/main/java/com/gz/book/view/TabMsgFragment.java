/*
 * Base for tab pages that hold a paged RecyclerView with pull-to-refresh and an optional slider
 * header. The view is inflated once and reused. On first activity creation the header, adapter,
 * scroll listener and refresh listener are wired, and a refresh is queued. Loading goes through a
 * Handler that holds the fragment weakly: message 1 fills the slider, 2 asks the subclass for the
 * next page, and 3 shows the spinner and asks for the first page. Subclasses supply the adapter
 * and the requests, and they read and update dataList, offset and limit.
 */
package com.gz.book.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.gz.book.R;
import com.gz.book.bean.Avt;
import com.gz.book.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab 内列表 Fragment 模板：下拉刷新、滑到底部加载下一页，可带轮播头部
 * 消息：1 填充轮播（List<Avt>），2 加载下一页，3 刷新
 */
public abstract class TabMsgFragment extends Fragment {

    protected View contentView;
    /** 列表头部（轮播），只在 hasHead 时创建*/
    protected View header;
    protected SliderLayout sliderLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /** 列表数据，与 recycleAdapter 共用同一个 List*/
    protected List dataList = new ArrayList();
    protected RecyclerView.Adapter recycleAdapter;
    /** 分类，来自参数 "category"*/
    protected String category;
    /** 是否有轮播头部，来自参数 "head"*/
    protected boolean hasHead;
    protected String searchKey = "";
    /** 每页条数*/
    protected int limit = 10;
    /**
     * 已加载条数 - limit；请求从 offset + limit 开始，刷新时置为 -limit
     */
    protected int offset = -limit;

    private RecyclerView recyclerView;
    private View loadingView;

    /**
     * 在构造 Fragment 的主线程上创建；弱引用避免排队的消息持有 Fragment
     */
    private MsgHandler msgHandler = new MsgHandler(this);

    /**
     * 初始化头部 header（hasHead 时调用）
     */
    public abstract void initHeader();

    /**
     * 初始化轮播 sliderLayout（hasHead 时在 initHeader 之后调用）
     */
    protected abstract void initSlider();

    /**
     * 创建列表适配器，使用 dataList 和 header
     */
    protected abstract RecyclerView.Adapter getRecycleAdapter();

    /**
     * 加载下一页
     */
    protected abstract void getMsgData();

    /**
     * 刷新第一页，完成后须调用 swipeRefreshLayout.setRefreshing(false)
     */
    protected abstract void refreshMsgData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 视图只创建一次，重新显示时从旧的父容器中移除后复用
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_tab_msg, container, false);
        }
        // A reused view may still be attached to the container from an earlier onCreateView.
        // Returning a view that already has a parent would make adding it fail.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        // Arguments are read here, before onActivityCreated, because initRecyclerView relies on
        // hasHead to decide whether to build the header.
        initParams();
        return contentView;
    }

    /**
     * 读取参数，子类可覆盖以读取更多参数（先调用 super）
     */
    protected void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            category = args.getString("category");
            hasHead = args.getBoolean("head");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // 只初始化一次，首次显示时刷新
        if (recyclerView == null) {
            loadingView = contentView.findViewById(R.id.tab_msg_loading);
            swipeRefreshLayout = contentView.findViewById(R.id.tab_msg_swipe);
            recyclerView = contentView.findViewById(R.id.tab_msg_list);
            // 头部须在适配器之前创建，适配器把它作为第一行
            if (hasHead) {
                initHeader();
                initSlider();
            }
            recycleAdapter = getRecycleAdapter();
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recycleAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 停在最后一行时加载下一页；刷新进行中不加载，以免与刷新取到同一页
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && linearLayoutManager.findLastVisibleItemPosition() + 1 == recycleAdapter.getItemCount()
                            && !swipeRefreshLayout.isRefreshing()) {
                        sendMsg(2, null);
                    }
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pulling down already shows the spinner, so this calls refreshMsgData
                    // directly rather than refresh().
                    refreshMsgData();
                }
            });
            // The refresh is queued rather than called, so it runs after setup returns and merges
            // with any other pending refresh message.
            sendMsg(3, null);
        }
    }

    /**
     * 刷新完成后调用：true 隐藏加载提示，false 保留
     */
    protected void hideLoading(boolean hide) {
        if (hide) {
            // Hiding is one-way, since nothing here shows loadingView again. Calling this before
            // initRecyclerView has found the view leaves loadingView null.
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 发送消息给本 Fragment 的 Handler
     */
    public void sendMsg(int type, Object o) {
        // type becomes what, and o becomes the payload that handleMessage casts by type, so
        // message 1 must carry a List<Avt>.
        Message message = msgHandler.obtainMessage();
        message.what = type;
        message.obj = o;
        msgHandler.sendMessage(message);
    }

    /**
     * 用轮播数据填充 slider：每条一页，图片加标题
     */
    private void setSlider(List<Avt> list) {
        // Each call appends slides and keeps any added by an earlier call.
        for (Avt avt : list) {
            TextSliderView textSliderView = new TextSliderView(contentView.getContext());
            textSliderView.description(avt.getL_TITLE())
                    .image(CommonUtils.getPicPath(avt.getL_PIC()));
            sliderLayout.addSlider(textSliderView);
        }
    }

    /**
     * 显示刷新动画并刷新
     */
    private void refresh() {
        // The spinner is set first so that the scroll listener's isRefreshing check blocks
        // next-page requests while this refresh runs.
        swipeRefreshLayout.setRefreshing(true);
        refreshMsgData();
    }

    private static class MsgHandler extends Handler {
        private final WeakReference<TabMsgFragment> reference;

        private MsgHandler(TabMsgFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // The reference is cleared once the fragment is garbage collected, and queued messages
            // then do nothing.
            TabMsgFragment fragment = reference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                // 填充轮播
                case 1:
                    fragment.setSlider((List<Avt>) msg.obj);
                    break;
                // 加载下一页
                case 2:
                    fragment.getMsgData();
                    break;
                // 刷新：同时排队的多个刷新消息（如首次显示与 onResume 各发一个）只执行一次
                case 3:
                    removeMessages(3);
                    fragment.refresh();
                    break;
                default:
                    break;
            }
        }
    }
}
