/*
 * Tests the comment screen for a message. It covers the empty state, sending and paging, refresh,
 * replies with a name prefix, praising once, default heads in reused rows, and signed-out users
 * being sent to login. Each test opens CommentActivity with a message id and the L_MESSAGE type.
 * Rows are read from the layout manager by position, with position 0 the header row.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.activity.CommentActivity;
import com.gz.book.activity.LoginActivity;
import com.gz.book.adapter.CommentAdapter;
import com.gz.book.adapter.ReplyAdapter;
import com.gz.book.bean.CommentList;
import com.gz.book.bean.Reply;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends AppTest {

    private CommentActivity open(int mid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("mid", mid).putExtra("type", "L_MESSAGE");
        return Robolectric.buildActivity(CommentActivity.class, i).setup().get();
    }

    private void send(CommentActivity a, String text) {
        ((EditText) a.findViewById(R.id.detail_comment_text)).setText(text);
        a.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void emptyStateSendPagingAndRefresh() throws Exception {
        DetailScreenTest.signIn(this);
        CommentActivity a = open(2);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.detail_comment_list);
        // Message 2 has no comments yet, so only the header row exists, and it shows the
        // no_comment view.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.no_comment).getVisibility());

        // Each send is awaited before the next so the comments are stored in order. Seven sends
        // exceed one page of six.
        for (int n = 1; n <= 7; n++) {
            String s = "评论" + n;
            send(a, s);
            waitFor(() -> texts(list).contains(s));
        }
        assertEquals(7, list.getAdapter().getItemCount()); // 表头 + 一页 6 条，最新的在前
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("书友小王", "评论7")));
        assertEquals("", ((EditText) a.findViewById(R.id.detail_comment_text)).getText().toString());

        // The draft set here lets the test check that loading the next page leaves the input
        // alone.
        EditText edit = (EditText) a.findViewById(R.id.detail_comment_text);
        edit.setText("写了一半");
        scrollToEnd(list); // 滑到底部
        // The header, the first page of 6 and the 1 remaining comment give 8.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("写了一半", edit.getText().toString()); // 加载下一页不清掉草稿
        list.scrollToPosition(7);
        waitFor(() -> texts(list).contains("评论1"));

        // Refresh reloads only the first page, so the count drops back to 7 and the oldest
        // comment, which was on page two, is gone.
        a.onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertFalse(texts(list).contains("评论1"));
    }

    @Test
    public void repliesReplyWithPrefixAndPraiseOnce() throws Exception {
        DetailScreenTest.signIn(this);
        CommentActivity a = open(1);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.detail_comment_list);
        // Message 1 starts with one comment that already has a reply, so there is the header plus
        // one comment row.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("书友小王", "开放到几点？", "晚上十点。")));

        row(list, 1).findViewById(R.id.comment_item_reply).performClick();
        EditText edit = (EditText) a.findViewById(R.id.detail_comment_text);
        assertEquals("回复书友小王：", edit.getText().toString());
        a.findViewById(R.id.btn_send).performClick(); // 只有前缀：不发
        edit.append("好的");
        a.findViewById(R.id.btn_send).performClick();
        waitFor(() -> texts(row(list, 1)).contains("好的"));
        // The reply list shows each reply's author and text, with the new reply after the existing
        // one.
        assertEquals(Arrays.asList("书友小王", "晚上十点。", "书友小王", "好的"),
                texts(row(list, 1).findViewById(R.id.comment_subitem)));
        // A reply joins the comment's reply list and adds no comment row.
        assertEquals(2, list.getChildCount());

        row(list, 1).findViewById(R.id.comment_item_praise).performClick();
        waitFor(() -> "点赞成功。".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "1".equals(praises(list)));
        // A second praise, here through a tap on the count, is refused, and the count stays at 1.
        row(list, 1).findViewById(R.id.comment_item_praisenum).performClick();
        waitFor(() -> "该评论已点赞。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", praises(list));
    }

    private static CommentList comment(String head) {
        CommentList c = new CommentList();
        c.setHEAD(head);
        c.setL_TIME("2026-01-01 08:00:00");
        return c;
    }

    private static Reply reply(String head) {
        Reply r = new Reply();
        r.setHead(head);
        return r;
    }

    private static int headRes(View row, int id) {
        // Robolectric records the resource a drawable was created from, so a head can be compared
        // with the default drawable's id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void reboundRowsShowTheDefaultHeadForAuthorsWithoutOne() throws Exception {
        CommentActivity a = open(1);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.detail_comment_list);
        String pic = server.url() + "/pic/red.png";
        // The first comment has a picture URL and the second an empty head. They are bound at
        // positions 1 and 2 because position 0 is the header.
        CommentAdapter comments = new CommentAdapter(a, Arrays.asList(comment(pic), comment("")));
        RecyclerView.ViewHolder row = comments.onCreateViewHolder(list, comments.getItemViewType(1));
        comments.onBindViewHolder(row, 1);
        // The test waits until the picture has replaced the default before rebinding, so the check
        // below sees the rebinding and not an unfinished load.
        waitFor(() -> headRes(row.itemView, R.id.comment_item_head) != R.drawable.ic_nav_head_male);
        comments.onBindViewHolder(row, 2);
        assertEquals(R.drawable.ic_nav_head_male, headRes(row.itemView, R.id.comment_item_head));

        ReplyAdapter replies = new ReplyAdapter(Arrays.asList(reply(pic), reply(null)), a);
        View replyRow = replies.getView(0, null, list);
        waitFor(() -> headRes(replyRow, R.id.reply_head) != R.drawable.ic_nav_head_male);
        // getView reuses the passed row, so the same ImageView that held the picture is the one
        // checked for the default.
        assertEquals(replyRow, replies.getView(1, replyRow, list));
        assertEquals(R.drawable.ic_nav_head_male, headRes(replyRow, R.id.reply_head));
    }

    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String praises(RecyclerView list) {
        return ((TextView) row(list, 1).findViewById(R.id.comment_item_praisenum)).getText().toString();
    }

    @Test
    public void signedOutSendAndPraiseOpenLogin() throws Exception {
        CommentActivity a = open(1);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.detail_comment_list);
        waitFor(() -> list.getChildCount() == 2);
        // While signed out, sending opens login instead of posting. Praising does the same and
        // leaves the count at 0.
        send(a, "你好");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(list, 1).findViewById(R.id.comment_item_praise).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", praises(list));
    }
}
