/*
 * Shows the comments for one target, taken from the "mid" and "type" intent extras, in a
 * RecyclerView that loads page by page, and lets the user post a comment, reply to one or praise
 * one. UI events do not do the work directly: they post messages to MsgHandler, which later runs
 * getComment, refreshData plus clearText, or praise on the main looper. offset, dataList and
 * msgFlag are shared by the first-page refresh and the scroll-driven next-page load. initHandler
 * must run before initRecyclerView, because the latter posts the first REFRESH_COMMENT message.
 */
package com.gz.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gz.book.R;
import com.gz.book.adapter.CommentAdapter;
import com.gz.book.bean.Comment;
import com.gz.book.bean.CommentList;
import com.gz.book.utils.CommonUtils;
import com.gz.book.utils.XutilsHttpClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a pull on swipeRefreshLayout calls onRefresh.
 */
public class CommentActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.toolbar)
    private Toolbar toolbar;
    @ViewInject(R.id.detail_comment_list)
    private RecyclerView recyclerView;
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipeRefreshLayout;
    private CommentAdapter adapter;
    /**
     * Target id from the intent extras; Bundle.getInt gives 0 when the key is missing. It is sent
     * with every list request and as the target of a new comment.
     */
    private int mid;
    private String type;
    private MsgHandler msgHandler;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called; it is never replaced.
     */
    private List<CommentList> dataList;
    /**
     * Refreshed on every scroll event and read when scrolling stops, to tell whether the last row
     * is on screen.
     */
    private int lastVisibleItem;
    // The first request asks for offset + limit, i.e. starts at 0
    private int offset = -6;
    /**
     * The page size, and the amount offset is set below the number of rows loaded. For example, a
     * first page of 6 gives offset -6+6 = 0, and the next request starts at 0+6 = 6. A first page
     * of 4 gives offset -2, so the next request starts at 4.
     */
    private int limit = 6;
    /**
     * True while no page load is pending; getComment clears it and both of its callbacks set it
     * back. refreshData forces it to true.
     */
    private boolean msgFlag = true;
    @ViewInject(R.id.detail_comment_text)
    private EditText text;
    @ViewInject(R.id.toolbar_title)
    private TextView toolbarTitle;
    /**
     * The comment being replied to, or null for a top-level comment. It is set by the reply click
     * listener and cleared by clearText.
     */
    private CommentList replyUsr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Fills the @ViewInject fields; every later init step uses them.
        ViewUtils.inject(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        initParams();
        initToolBar();
        initHandler();
        initSwipe();
        initRecyclerView();
        initEditTextEvent();
    }

    private void initEditTextEvent() {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drop the reply target once the user edits away the reply prefix
                if (replyUsr != null) {
                    String content = text.getText().toString().trim();
                    String name;
                    // The "匿名" fallback for a null or empty nickname must match the prefix built
                    // in the reply listener and in sendComment, or the comparison below fails.
                    if (replyUsr.getNICK_NAME() == null || replyUsr.getNICK_NAME().equals("")) {
                        name = "匿名";
                    } else {
                        name = replyUsr.getNICK_NAME();
                    }
                    String reply = "回复" + name + "：";
                    // With a reply to "Tom", "回复Tom：hi" keeps the reply, but deleting the colon
                    // leaves text without the prefix, and the whole field is cleared. Empty text
                    // is excluded so that the nested call made by setText("") inside clearText
                    // does not clear it again.
                    if (!content.equals(reply) && !content.equals("") && !content.contains(reply)) {
                        clearText();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initSwipe() {
        // Colours cycled by the refresh spinner.
        swipeRefreshLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_purple);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mid = bundle.getInt("mid");
        type = bundle.getString("type");
    }

    private void initToolBar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }


    @OnClick(R.id.btn_send)
    public void sendComment(View view) {
        String content = text.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (!TextUtils.isEmpty(content)) {
            Comment comment = new Comment();
            comment.setLCONTENT(content);
            comment.setLTARGET(mid);
            comment.setLTARGETTYPE(type);
            // A reply made of only the prefix is not sent. Otherwise replace removes every copy of
            // the prefix, so "回复Tom：hello" is posted as "hello", with LTYPE 1 and LREPLY set to
            // the replied comment's L_ID.
            if (replyUsr != null) {
                String textContent = text.getText().toString().trim();
                String name;
                if (replyUsr.getNICK_NAME() == null || replyUsr.getNICK_NAME().equals("")) {
                    name = "匿名";
                } else {
                    name = replyUsr.getNICK_NAME();
                }
                String reply = "回复" + name + "：";
                if (textContent.equals(reply)) {
                    return;
                } else {
                    comment.setLCONTENT(textContent.replace(reply, ""));
                }
                comment.setLTYPE(1);
                comment.setLREPLY(replyUsr.getL_ID());
            }

            // Success posts REFRESH_COMMENT, which reloads the first page and empties the input.
            // Code 405 opens LoginActivity. Other errors leave the typed text in place.
            XutilsHttpClient.addComment(this, comment, new XutilsHttpClient.CommentCallBack() {
                @Override
                public void onSuccess(Comment comment) {
                    sendMsg(MSG_TYPE.REFRESH_COMMENT, null);
                }

                @Override
                public void onError(int code, String data, String msg) {
                    if (code == 405) {
                        Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Clears the text before dropping replyUsr, so the watcher runs once more with the reply still
     * set and an empty text, which it ignores.
     */
    public void clearText() {
        text.setText("");
        replyUsr = null;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarTitle != null) {
            toolbarTitle.setText("查看评论");
        }
    }

    private void initHandler() {
        msgHandler = new MsgHandler(this);
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        adapter = new CommentAdapter(this, dataList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped and the last visible row is the
                // adapter's final item; for example, with 6 items, lastVisibleItem 5 gives 5+1 ==
                // 6.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    sendMsg(MSG_TYPE.GET_COMMENT, null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }

        });
        adapter.setReplyClickListener(new CommentAdapter.ReplyClickListener() {
            @Override
            public void onClick(View view, CommentList item) {
                // replyUsr is set before setText, so the watcher compares the new text with the
                // new prefix and keeps it. Set afterwards, an earlier reply target would make the
                // watcher clear the fresh prefix.
                replyUsr = item;
                String name;
                if (replyUsr.getNICK_NAME() == null || replyUsr.getNICK_NAME().equals("")) {
                    name = "匿名";
                } else {
                    name = replyUsr.getNICK_NAME();
                }
                text.setText("回复" + name + "：");
                text.setSelection(text.getText().length());
                text.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) text.getContext().getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard so the user can type straight after the prefix.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        adapter.setPraiseClickListener(new CommentAdapter.PraiseClickListener() {
            @Override
            public void onClick(View view, CommentList commentList) {
                if (commentList != null) {
                    sendMsg(MSG_TYPE.PRAISE, commentList);
                }

            }
        });

        // First load of the list, queued through the handler like every other load.
        sendMsg(MSG_TYPE.REFRESH_COMMENT, null);

    }


    /**
     * Takes a Message from the handler's pool and queues it, so the requested work runs after the
     * caller returns, not during the call.
     */
    private void sendMsg(int msgType, Object object) {
        Message message = msgHandler.obtainMessage();
        message.what = msgType;
        message.obj = object;
        message.sendToTarget();
    }

    private void getComment() {
        if (msgFlag) {
            msgFlag = false;
            // Records where this page was asked from, so its callback can tell whether a refresh
            // moved offset in the meantime.
            final int from = offset;
            XutilsHttpClient.getCommentById(this, type, mid, offset + limit, limit, new XutilsHttpClient.CommentListCallBack() {
                @Override
                public void onSuccess(List<CommentList> list) {
                    // Added only while offset is still where the page was asked from, so a page
                    // that a refresh overtook is dropped
                    if (list != null && offset == from) {
                        offset += list.size();
                        dataList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Reset even when the page was dropped, so later scrolls can load again.
                    msgFlag = true;
                }

                @Override
                public void onError(Object object) {
                    msgFlag = true;
                }
            });
        }
    }


    /**
     * Not guarded by msgFlag, and it resets paging to the first page; setting msgFlag lets a
     * scroll load start even while an older page is still pending.
     */
    public void refreshData() {
        msgFlag = true;
        offset = -6;
        XutilsHttpClient.getCommentById(this, type, mid, offset + limit, limit, new XutilsHttpClient.CommentListCallBack() {
            @Override
            public void onSuccess(List<CommentList> list) {
                // The spinner is stopped on both success and error.
                swipeRefreshLayout.setRefreshing(false);
                dataList.clear();
                if (list != null) {
                    offset += list.size();
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Object object) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Records the praise on the server with the comment's L_ID. On success the local count goes up
     * by one and the list is redrawn without reloading. Code 405 opens login, and the server
     * message "已存在" shows that the comment was already praised; other errors show nothing.
     */
    public void praise(final CommentList commentList) {
        XutilsHttpClient.saveUsrRef(this, commentList.getL_ID(), "L_COMMENT", "USR_COMMENT_PRAISE", new XutilsHttpClient.UsrRefCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(CommentActivity.this, "点赞成功。", Toast.LENGTH_SHORT).show();
                commentList.setL_PRAISE(commentList.getL_PRAISE() + 1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String data, String msg) {
                if (code == 405) {
                    Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (msg.equals("已存在")) {
                        Toast.makeText(CommentActivity.this, "该评论已点赞。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Keeps the spinner showing until refreshData's callback stops it.
        swipeRefreshLayout.setRefreshing(true);
        sendMsg(MSG_TYPE.REFRESH_COMMENT, null);
    }

    /**
     * Values for Message.what that MsgHandler switches on.
     */
    private class MSG_TYPE {
        public static final int GET_COMMENT = 1;
        public static final int REFRESH_COMMENT = 2;
        public static final int PRAISE = 3;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after LoginActivity closes.
        CommonUtils.autoLogin(this);
    }

    /**
     * Static, holding the activity only weakly, so queued messages do not keep a finished activity
     * in memory.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<CommentActivity> reference;

        private MsgHandler(CommentActivity activity) {
            this.reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            CommentActivity context = reference.get();
            switch (msg.what) {
                case MSG_TYPE.GET_COMMENT:
                    context.getComment();
                    break;
                case MSG_TYPE.REFRESH_COMMENT:
                    // A refresh also empties the input and drops the reply target; this is how a
                    // posted comment leaves the field.
                    context.refreshData();
                    context.clearText();
                    break;
                case MSG_TYPE.PRAISE:
                    CommentList commentList = (CommentList) msg.obj;
                    context.praise(commentList);
                    break;
            }

        }
    }
}
