package com.gz.book;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gz.book.activity.LoginActivity;
import com.gz.book.activity.MsgDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.gz.book.DetailScreenTest.detail;
import static com.gz.book.DetailScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    /** 点分享，在弹出的面板里点第 position 个目标 */
    private PopupWindow share(Activity a, int position) {
        a.findViewById(R.id.detail_message_share).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.share_grid_view);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return pop;
    }

    @Test
    public void targetsShareAndCountGrowsCopyLinkCopies() throws Exception {
        DetailScreenTest.signIn(this);
        Activity a = detail(MsgDetailActivity.class, "mid", 3);
        waitFor(() -> text(a, R.id.share_num).equals("2"));
        PopupWindow pop = share(a, 0);
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.share_grid_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        assertEquals(Arrays.asList("微信朋友圈", "微信好友", "新浪微博", "qq好友", "qq空间", "复制链接"), names);
        waitFor(() -> text(a, R.id.share_num).equals("3"));
        assertFalse(pop.isShowing());
        for (int p = 1; p < 5; p++) {
            // 分享计数的 GET 没有时间戳，10 秒内同一地址由客户端缓存作答：隔一会再分享
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            share(a, p);
            String want = String.valueOf(3 + p);
            waitFor(() -> text(a, R.id.share_num).equals(want));
        }
        assertEquals("7", text(a, R.id.share_num));

        pop = share(a, 5);
        waitFor(() -> "复制链接成功。".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/page?type=msg&id=3&type=app", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(pop.isShowing());
        assertTrue(DetailScreenTest.get(server.url() + "/api/msg/sum?id=3").contains("\"L_SHARE\":7"));
    }

    @Test
    public void shareSignedOutOpensLogin() throws Exception {
        Activity a = detail(MsgDetailActivity.class, "mid", 3);
        waitFor(() -> text(a, R.id.share_num).equals("2"));
        share(a, 1);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录。", ShadowToast.getTextOfLatestToast());
        assertTrue(DetailScreenTest.get(server.url() + "/api/msg/sum?id=3").contains("\"L_SHARE\":2"));
    }
}
