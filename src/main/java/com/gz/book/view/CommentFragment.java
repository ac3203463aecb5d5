/*
 * Shows the first page of comments for the message given by the "msgId" argument. After the
 * activity is created, a handler is made and the list is set up. A GET_COMMENT message is then
 * posted to that handler, which calls getComment on the thread that created the handler.
 * getComment asks the server for the comments and appends what arrives to dataList, which the
 * adapter reads. The inflated view is kept across onCreateView calls, and each setup step runs
 * once per instance.
 */
package com.gz.book.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gz.book.R;
import com.gz.book.adapter.CommentAdapter;
import com.gz.book.bean.CommentList;
import com.gz.book.utils.XutilsHttpClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment {
    private View contentView;

    //消息处理
    private MsgHandler msgHandler;

    //消息 id 和消息列表
    private int msgId;
    private List<CommentList> dataList;

    private RecyclerView recyclerView;
    private CommentAdapter adapter;

    public static CommentFragment newInstance(int msgId) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgId", msgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. If it still sits in a former parent it is detached
        // first, because a view can belong to only one parent at a time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_detail_comment, container, false);
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        if(getArguments() != null) {
            // Without arguments, msgId keeps its current value, which is 0 for a new instance.
            msgId = getArguments().getInt("msgId");
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before initRecyclerView, because that method ends by posting a
        // message through it.
        initHandler();
        initRecyclerView();
    }

    private void initHandler() {
        if (msgHandler == null) {
            msgHandler = new MsgHandler(this);
        }
    }

    private static class MsgHandler extends Handler {
        /**
         * The fragment is held only weakly, so a message waiting in the queue does not on its own
         * keep the fragment reachable.
         */
        private final WeakReference<CommentFragment> reference;

        private MsgHandler(CommentFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentFragment fragment = reference.get();
            switch (msg.what) {
                // 获取评论
                case MSG_TYPE.GET_COMMENT:
                    fragment.getComment();
                    break;

                default:
                    break;
            }
        }
    }

    private void initRecyclerView() {
        // The null check makes the setup and the first fetch happen once per instance, even if
        // onActivityCreated runs again with the kept view.
        if (recyclerView == null) {
            recyclerView = contentView.findViewById(R.id.detail_comment_list);
            // dataList is created here and handed to the adapter, which reads this same list;
            // getComment later adds to it and calls notifyDataSetChanged.
            dataList = new ArrayList<>();
            adapter = new CommentAdapter(contentView.getContext(), dataList);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(
                    new LinearLayoutManager(contentView.getContext(),
                            LinearLayoutManager.VERTICAL, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            sendMsg(MSG_TYPE.GET_COMMENT, null);
        }
    }



    // 异步消息传递
    private void sendMsg(int what, Object object) {
        // obtainMessage takes a pooled Message already targeted at this handler, so sendToTarget
        // queues it there.
        Message message = msgHandler.obtainMessage();
        message.what = what;
        message.obj = object;
        message.sendToTarget();
    }

    // 获取评论
    private void getComment() {
        // 第一页，条数与 CommentActivity 相同
        XutilsHttpClient.getCommentById(contentView.getContext(), "L_MESSAGE", msgId, 0, 6, new XutilsHttpClient.CommentListCallBack() {
            @Override
            public void onSuccess(List<CommentList> list) {
                // A null list adds nothing, but the adapter is still told to redraw. Rows are
                // appended to what is already there, never cleared.
                if (list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object object) {
            }
        });
    }

    /**
     * Holds the message codes. GET_COMMENT is the only one handleMessage acts on; any other code
     * falls through to the default branch and does nothing.
     */
    private class MSG_TYPE {
        // 获取评论
        public static final int GET_COMMENT = 0x01;
    }
}
