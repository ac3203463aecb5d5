/*
 * Tests the news screen opened through openScreen: its six tabs, its slider of headlines and its
 * lists paged ten items at a time. A tap opens the detail screen and raises the view count both on
 * the row and on the server. Refresh and paging are checked on the latest, hot and campus lists.
 * Expected titles come from serverTitles, so list order is checked against the server's own order.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gz.book.activity.MainActivity;
import com.gz.book.activity.MsgDetailActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends TabScreenTest {

    @Test
    public void newsTabsSliderPagesAndTapCountsAView() throws Exception {
        final MainActivity activity = openScreen(1).get();
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).size() == 6);
        assertEquals(Arrays.asList("最新", "最热", "校园", "社会", "科技", "社团"), texts(activity.findViewById(R.id.tabs)));
        final RecyclerView list = list(activity, 0);
        // The latest list counts 11 items: a slider header at position 0 plus a page of 10. That
        // is why its titles are read from position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        waitFor(() -> new HashSet<>(texts(activity.findViewById(R.id.slider))).containsAll(
                Arrays.asList("图书馆延长开放时间", "城市地铁新线开通", "新一代手机芯片发布")));
        List<String> latest = serverTitles("msg", "cat", "最新");
        assertEquals(latest.subList(0, 10), column(list, 1, R.id.msg_title));

        // 点开第一条：详情页、浏览数立即加一并存到服务器
        shown(list, 1).findViewById(R.id.msg_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tap passes the message's id and title as extras to MsgDetailActivity.
        assertEquals(22, intent.getIntExtra("mid", 0));
        assertEquals("辩论队选拔公告", intent.getStringExtra("title"));
        // The row shows 26 and the server's count reaches 26, so one tap counts one view in both
        // places.
        waitFor(() -> "26".equals(text(shown(list, 1), R.id.msg_view)));
        waitFor(() -> serverClicks("msg", 22) == 26);

        // Scrolling to the end adds the next page, from 11 to 21 items. Pulling to refresh goes
        // back to the header plus the first 10.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(latest.subList(0, 20), column(list, 1, R.id.msg_title));
        pullToRefresh(list);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(latest.subList(0, 10), column(list, 1, R.id.msg_title));
        // After the refresh the first row still shows 26, so the reloaded page carries the updated
        // count.
        assertEquals("26", column(list, 1, R.id.msg_view).get(0));
    }

    @Test
    public void hotAndCategoryTabsAndPagingAfterRefresh() throws Exception {
        MainActivity activity = openScreen(1).get();
        final RecyclerView hot = list(activity, 1);
        // The hot list has no header, so its 10 items are the whole page and titles are read from
        // position 0.
        waitFor(() -> hot.getAdapter().getItemCount() == 10);
        // 最热：不带分类、按浏览数排序；没有轮播头
        List<String> byViews = serverTitles("msg", "order", "hot");
        assertEquals(byViews.subList(0, 10), column(hot, 0, R.id.msg_title));
        // 下一页从 10 开始；刷新回到 0；刷新后的下一页又从 10 开始
        scrollToEnd(hot);
        waitFor(() -> hot.getAdapter().getItemCount() == 20);
        pullToRefresh(hot);
        waitFor(() -> hot.getAdapter().getItemCount() == 10);
        scrollToEnd(hot);
        waitFor(() -> hot.getAdapter().getItemCount() == 20);
        scrollToEnd(hot);
        // The third page adds only 2 items, so the hot list holds 22 in all and matches the
        // server's full list.
        waitFor(() -> hot.getAdapter().getItemCount() == 22);
        assertEquals(byViews, column(hot, 0, R.id.msg_title));

        final RecyclerView campus = list(activity, 2);
        waitFor(() -> campus.getAdapter().getItemCount() == 10);
        // A category tab lists the first ten titles of its own category.
        assertEquals(serverTitles("msg", "cat", "校园").subList(0, 10), column(campus, 0, R.id.msg_title));
    }
}
