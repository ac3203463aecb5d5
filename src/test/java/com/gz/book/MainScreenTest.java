/*
 * Tests MainActivity's navigation drawer and its header row. The drawer holds eight rows: the
 * header, showing the user's name and school, then rows that either swap the content fragment or
 * start another activity. A swapped fragment is recognised by the tab titles it shows. The second
 * test opens login from the header and signs in while main is stopped. It then checks that the
 * header shows the stored nickname and school once main resumes.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.gz.book.activity.ChoseOrgActivity;
import com.gz.book.activity.LoginActivity;
import com.gz.book.activity.MainActivity;
import com.gz.book.activity.SettingActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void drawerRowsSwitchScreensAndOpenActivities() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_list);
        final List<String> news = Arrays.asList("最新", "最热", "校园", "社会", "科技", "社团");
        // The news tabs appear first, so waiting on them confirms the default content before the
        // drawer is used.
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).equals(news));
        activity.openDrawer();
        waitFor(() -> nav.getChildCount() == 8);
        // While signed out with no school, the header shows its sign-in prompt and its no-school
        // text.
        assertEquals(Arrays.asList("立即登录", "暂无学校"), texts(nav.getChildAt(0)));
        // 行号 -> 行文字与点开后内容区的 Tab
        Object[][] screens = {
                {2, "活动", Arrays.asList("最新", "最热", "讲座", "比赛", "社团活动")},
                {3, "精品", Arrays.asList("最新", "最热", "书籍", "文具", "数码")},
                {4, "社团", Arrays.asList("所有", "资讯", "活动")},
                {6, "我的收藏", Arrays.asList("资讯", "活动", "精品", "社团")},
                {1, "资讯", news}};
        // Each entry is a row index, the row's text and the tabs expected after tapping it. The
        // last entry goes back to news, so the later steps start from there.
        for (final Object[] s : screens) {
            assertEquals(Arrays.asList(s[1]), texts(nav.getChildAt((Integer) s[0])));
            nav.getChildAt((Integer) s[0]).performClick();
            // The tabs are looked up inside content_frame, so the new fragment's tabs are read.
            waitFor(() -> texts(activity.findViewById(R.id.content_frame).findViewById(R.id.tabs)).equals(s[2]));
        }
        // 我的收藏的返回箭头回到资讯
        nav.getChildAt(6).performClick();
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).equals(screens[3][2]));
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.content_frame).findViewById(R.id.toolbar);
        // The back arrow has no id in the toolbar, so every ImageButton child is clicked; the wait
        // that follows expects the news tabs again.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> texts(activity.findViewById(R.id.tabs)).equals(news));

        // Once a school is saved, row 5 shows the club-list text, and tapping it passes that
        // school to ChoseOrgActivity as an extra.
        CommonUtils.saveConstant(activity, "school", "清华大学");
        assertEquals(Arrays.asList("社团列表"), texts(nav.getChildAt(5)));
        nav.getChildAt(5).performClick();
        Intent orgs = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoseOrgActivity.class.getName(), orgs.getComponent().getClassName());
        assertEquals("清华大学", orgs.getStringExtra("school"));
        assertEquals(Arrays.asList("设置"), texts(nav.getChildAt(7)));
        nav.getChildAt(7).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headerShowsStoredUserAfterLogin() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = main.get();
        final RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_list);
        activity.openDrawer();
        waitFor(() -> nav.getChildCount() > 0);
        // While signed out, tapping the name in the header starts LoginActivity.
        nav.getChildAt(0).findViewById(R.id.nav_head_name).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // Main is paused and stopped before login runs, and restarted and resumed afterwards, so
        // the header is read after main's resume has run again.
        main.pause().stop();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_usr)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_psw)).setText("123456");
        login.findViewById(R.id.login_usr_login).performClick();
        waitFor(login::isFinishing);
        main.restart().start().resume();
        waitFor(() -> texts(nav.getChildAt(0)).equals(Arrays.asList("书友小王", "北京大学")));

        // Once signed in, tapping the school in the header starts SettingActivity.
        nav.getChildAt(0).findViewById(R.id.nav_head_school).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
