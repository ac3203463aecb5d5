/*
 * Exercises the main screen's organisation tab, opened as screen 4, whose three pages show all
 * posts, messages only and activities only. The first test covers the school filter: the toolbar
 * starts at all schools, and tapping it starts the school chooser with hasAllSchool. A stored
 * school plus a pause and resume narrows the list. Tapping a message or an activity row opens its
 * detail screen and raises the view count, both on the row and on the server. The test then
 * reopens the tab from the drawer to show the stored school still applies. The second test checks
 * each type page's rows and time labels, including an end-only activity parsed from JSON.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gz.book.activity.ActDetailActivity;
import com.gz.book.activity.ChoseSchoolActivity;
import com.gz.book.activity.MainActivity;
import com.gz.book.activity.MsgDetailActivity;
import com.gz.book.adapter.OrgRecyclerAdapter;
import com.gz.book.bean.OrgInfoDetail;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrgTabTest extends TabScreenTest {

    /** Title of each row: a message row or an activity row. */
    private static List<String> titles(RecyclerView list) {
        // Message rows and activity rows use different title ids: a row holding org_msg_title is
        // read as a message, and any other row through org_act_title, so the mixed order is kept.
        List<String> out = new ArrayList<>();
        for (View row : rows(list, 0)) {
            out.add(text(row, row.findViewById(R.id.org_msg_title) != null ? R.id.org_msg_title : R.id.org_act_title));
        }
        return out;
    }

    @Test
    public void orgTabsFollowChosenSchoolAndOpenDetails() throws Exception {
        ActivityController<MainActivity> main = openScreen(4);
        final MainActivity activity = main.get();
        assertEquals(Arrays.asList("所有", "资讯", "活动"), texts(activity.findViewById(R.id.tabs)));
        TextView school = (TextView) activity.findViewById(R.id.toolbar_org_name);
        assertEquals("所有学校", school.getText().toString());
        final RecyclerView list = list(activity, 0);
        // With no school chosen, all seven posts from every organisation appear, messages and
        // activities mixed.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("辩论队选拔公告", "读书会本周书目", "摄影协会作品展", "辩论队友谊赛", "读书会线下分享",
                "书法社招新啦", "书法社周末雅集"), titles(list));

        activity.findViewById(R.id.toolbar_title_org).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseSchoolActivity.class.getName(), chooser.getComponent().getClassName());
        assertTrue(chooser.getBooleanExtra("hasAllSchool", false));
        // Instead of running the chooser, the school constant is stored directly, and the pause
        // and resume is what makes the tab show it.
        CommonUtils.saveConstant(activity, "school", "北京大学");
        main.pause().resume();
        assertEquals("北京大学", school.getText().toString());
        // Filtered to 北京大学, only three posts remain, all from 书法社 and 摄影协会, the organisations the
        // directory test lists for that school.
        waitFor(() -> titles(list).equals(Arrays.asList("摄影协会作品展", "书法社招新啦", "书法社周末雅集")));

        // The first shown row is message 20, and opening it lifts its count to 16 on the row and
        // in the server's click count alike.
        shown(list, 0).findViewById(R.id.org_item_msg).performClick();
        Intent msg = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), msg.getComponent().getClassName());
        assertEquals(20, msg.getIntExtra("mid", 0));
        waitFor(() -> "16".equals(text(shown(list, 0), R.id.org_msg_view)));
        waitFor(() -> serverClicks("msg", 20) == 16);

        // Index 2 is the activity "书法社周末雅集" with aid 6; its title also travels as an extra, and
        // its count reaches 22 on screen and on the server.
        shown(list, 2).findViewById(R.id.org_item_act).performClick();
        Intent act = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), act.getComponent().getClassName());
        assertEquals(6, act.getIntExtra("aid", 0));
        assertEquals("书法社周末雅集", act.getStringExtra("title"));
        waitFor(() -> "22".equals(text(shown(list, 2), R.id.org_act_view)));
        waitFor(() -> serverClicks("act", 6) == 22);

        // opened again from the drawer, the title still names the stored school
        final Fragment before = screen(activity);
        // Reopening through the drawer's fifth entry replaces the fragment, so the wait compares
        // against the saved one and waits for a pager with an adapter before the new view is read.
        activity.openDrawer();
        ((RecyclerView) activity.findViewById(R.id.nav_list)).getChildAt(4).performClick();
        waitFor(() -> screen(activity) != before && pager(activity).getAdapter() != null);
        assertEquals("北京大学", text(screen(activity).getView(), R.id.toolbar_org_name));
        final RecyclerView again = list(activity, 0);
        waitFor(() -> titles(again).equals(Arrays.asList("摄影协会作品展", "书法社招新啦", "书法社周末雅集")));
    }

    @Test
    public void typeTabsAndTimeLabels() throws Exception {
        MainActivity activity = openScreen(4).get();
        final RecyclerView msgs = list(activity, 1);
        // The messages page holds four of the seven posts, in the same relative order as on the
        // all-posts page.
        waitFor(() -> msgs.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("辩论队选拔公告", "读书会本周书目", "摄影协会作品展", "书法社招新啦"), titles(msgs));
        // The time column shows only the date part of the post time.
        assertEquals("2024-05-21", column(msgs, 0, R.id.org_msg_time).get(0));
        final RecyclerView acts = list(activity, 2);
        waitFor(() -> acts.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("辩论队友谊赛", "读书会线下分享", "书法社周末雅集"), titles(acts));
        assertEquals("2024-05-15", column(acts, 0, R.id.org_act_time).get(0));
        // 未设置的时间是 0（北京时间 01-01 08:00）：都未设、只有开始、都有
        assertEquals(Arrays.asList("时间不限", "开始时间：06-15 15:00", "06-08 14:00——06-08 17:00"),
                column(acts, 0, R.id.org_act_start_end));
        // 只有截止时间（种子数据里没有这样的社团活动）
        OrgInfoDetail endOnly = new Gson().fromJson("{\"OrgInfo\":{\"LTYPE\":\"ORG_ACT\",\"LOID\":{\"LORGNAME\":\"书法社\"}},"
                + "\"Act\":{\"LTITLE\":\"t\",\"LTIME\":\"2024-05-20 09:00:00\",\"LSTARTTIME\":\"0\",\"LENDTIME\":\"1719763140000\"}}", OrgInfoDetail.class);
        // The adapter is bound to a bare RecyclerView, with no main screen or server involved, to
        // render just the parsed item.
        RecyclerView alone = new RecyclerView(activity);
        alone.setLayoutManager(new LinearLayoutManager(activity));
        alone.setAdapter(new OrgRecyclerAdapter(activity, Collections.singletonList(endOnly), null));
        // With LSTARTTIME "0" and only an end set, the label takes the 截止时间 form, showing
        // month-day hour:minute.
        assertEquals(Arrays.asList("截止时间：06-30 23:59"), column(alone, 0, R.id.org_act_start_end));
    }
}
