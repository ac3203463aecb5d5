/*
 * Tests the activities screen that openScreen(2) opens. The first test checks the five tab titles
 * and that the first tab lists titles in the order the server gives for a plain search. It then
 * checks that tapping a row starts the detail with the row's id and title, and that the view count
 * reaches 10 on both the row and the server. The second test checks the time labels, the hot tab's
 * order and the lecture category tab.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gz.book.activity.ActDetailActivity;
import com.gz.book.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ActivitiesTest extends TabScreenTest {

    @Test
    public void actTabsListAndTapOpensDetail() throws Exception {
        final MainActivity activity = openScreen(2).get();
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).size() == 5);
        assertEquals(Arrays.asList("最新", "最热", "讲座", "比赛", "社团活动"), texts(activity.findViewById(R.id.tabs)));
        final RecyclerView list = list(activity, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(serverTitles("act", "search", ""), column(list, 0, R.id.act_title));

        shown(list, 0).findViewById(R.id.act_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(8, intent.getIntExtra("aid", 0));
        assertEquals("辩论队友谊赛", intent.getStringExtra("title"));
        // The row's count changes only after the click is recorded, so both values are awaited
        // rather than asserted at once.
        waitFor(() -> "10".equals(text(shown(list, 0), R.id.act_view)));
        waitFor(() -> serverClicks("act", 8) == 10);
    }

    @Test
    public void timeLabelsAndHotAndCategoryTabs() throws Exception {
        MainActivity activity = openScreen(2).get();
        RecyclerView list = list(activity, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // 一个 holder 依次绑定所有行（如回收时），每行的起止文字
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Binding one holder to every row in turn exposes labels a recycled row would keep from
        // its previous item. Rows with a single time must still show an empty second label.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        Map<String, List<String>> labels = new HashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(holder, i);
            labels.put(text(holder.itemView, R.id.act_title),
                    Arrays.asList(text(holder.itemView, R.id.act_start_time), text(holder.itemView, R.id.act_end_time)));
        }
        assertEquals(Arrays.asList("06-05 14:00-", "06-05 16:00"), labels.get("古籍修复专题讲座"));
        assertEquals(Arrays.asList("截止时间：2024-06-30 23:59", ""), labels.get("校园摄影大赛"));
        assertEquals(Arrays.asList("开始时间：2024-06-10 19:00", ""), labels.get("创业经验分享会"));
        assertEquals(Arrays.asList("时间不限", ""), labels.get("开放日参观"));

        // 最热：不带分类、按浏览数排序；分类 Tab 只有该分类
        final RecyclerView hot = list(activity, 1);
        waitFor(() -> hot.getAdapter().getItemCount() == 8);
        assertEquals(serverTitles("act", "order", "hot"), column(hot, 0, R.id.act_title));
        final RecyclerView lecture = list(activity, 2);
        // The lecture tab shows only the three activities in that category, fewer than the first
        // tab's eight.
        waitFor(() -> lecture.getAdapter().getItemCount() == 3);
        assertEquals(serverTitles("act", "cat", "讲座"), column(lecture, 0, R.id.act_title));
    }
}
