package com.gz.book;

import android.support.v7.widget.RecyclerView;

import com.gz.book.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTest {

    @Test
    public void mainShowsDrawerRowsAndNewsTabs() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_list);
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).size() > 1);
        activity.openDrawer();
        waitFor(() -> texts(nav.getChildAt(0)).size() > 0);
        List<String> navTexts = new java.util.ArrayList<>();
        for (int i = 0; i < nav.getChildCount(); i++) navTexts.addAll(texts(nav.getChildAt(i)));
        assertTrue(navTexts.toString(), navTexts.containsAll(java.util.Arrays.asList("立即登录", "暂无学校", "资讯", "活动", "精品", "社团", "我的收藏")));
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
