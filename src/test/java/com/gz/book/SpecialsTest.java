package com.gz.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gz.book.activity.MainActivity;
import com.gz.book.activity.SpcDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SpecialsTest extends TabScreenTest {

    @Test
    public void specialTabsListAndTapOpensDetail() throws Exception {
        final MainActivity activity = openScreen(3).get();
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).size() == 5);
        assertEquals(Arrays.asList("最新", "最热", "书籍", "文具", "数码"), texts(activity.findViewById(R.id.tabs)));
        final RecyclerView list = list(activity, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(serverTitles("spc", "search", ""), column(list, 0, R.id.spc_title));
        assertEquals("2024-04-23", column(list, 0, R.id.spc_time).get(0));

        shown(list, 0).findViewById(R.id.spc_item).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpcDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("sid", 0));
        assertEquals("电子书阅读器", intent.getStringExtra("title"));
        waitFor(() -> serverClicks("spc", 6) == 21);
    }

    @Test
    public void hotAndCategoryTabs() throws Exception {
        MainActivity activity = openScreen(3).get();
        // 最热：不带分类、按浏览数排序；分类 Tab 只有该分类
        final RecyclerView hot = list(activity, 1);
        waitFor(() -> hot.getAdapter().getItemCount() == 6);
        assertEquals(serverTitles("spc", "order", "hot"), column(hot, 0, R.id.spc_title));
        final RecyclerView books = list(activity, 2);
        waitFor(() -> books.getAdapter().getItemCount() == 2);
        assertEquals(serverTitles("spc", "cat", "书籍"), column(books, 0, R.id.spc_title));
    }
}
