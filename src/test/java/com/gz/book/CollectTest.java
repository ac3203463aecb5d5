/*
 * Tests the collections screen reached from the drawer. The first test signs in, saves three
 * collections through saveUsrRef and opens the screen. For each of the four tabs in turn it checks
 * the single row's title and the hidden loading view, and that tapping the row starts the matching
 * detail activity with the expected id. The second test checks that a signed-out user is sent to
 * login.
 */
package com.gz.book;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gz.book.activity.ActDetailActivity;
import com.gz.book.activity.LoginActivity;
import com.gz.book.activity.MainActivity;
import com.gz.book.activity.MsgDetailActivity;
import com.gz.book.activity.OrgDetailActivity;
import com.gz.book.activity.SpcDetailActivity;
import com.gz.book.utils.XutilsHttpClient;
import com.gz.book.view.CollectTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectTest extends AppTest {

    /** MainActivity, drawer row 我的收藏 */
    private MainActivity openCollect() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView nav = (RecyclerView) main.findViewById(R.id.nav_list);
        main.openDrawer();
        // The loop below only sees rows that are already laid out as children, so it first waits
        // for the list to fill.
        waitFor(() -> nav.getChildCount() > 6);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (texts(nav.getChildAt(i)).contains("我的收藏")) {
                // Every row whose texts contain the label is clicked, and the wait below confirms
                // that the content frame switched.
                nav.getChildAt(i).performClick();
            }
        }
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CollectTabFragment);
        return main;
    }

    @Test
    public void fourTabsListWhatTheUserCollectedAndATapOpensIt() throws Exception {
        waitFor(signIn("13800000000", "123456")::isFinishing);
        final AtomicInteger saved = new AtomicInteger();
        XutilsHttpClient.UsrRefCallBack count = new XutilsHttpClient.UsrRefCallBack() {
            public void onSuccess() {
                saved.incrementAndGet();
            }

            public void onError(int code, String data, String msg) {
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        XutilsHttpClient.saveUsrRef(app, 2, "L_ACTIVITY", "USR_ACT_COLLECT", count);
        XutilsHttpClient.saveUsrRef(app, 1, "L_SPECIAL", "USR_SPC_COLLECT", count);
        XutilsHttpClient.saveUsrRef(app, 3, "L_ORG", "USR_ORG_COLLECT", count);
        // All three saves are awaited before the screen opens, so its first load of each tab can
        // include them.
        waitFor(() -> saved.get() == 3);
        MainActivity main = openCollect();

        assertEquals(Arrays.asList("资讯", "活动", "精品", "社团"), texts(main.findViewById(R.id.tabs)));
        Fragment collect = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewPager pager = (ViewPager) collect.getView().findViewById(R.id.viewPager);
        // Each entry holds the expected title, the detail activity, the extra's name and the id,
        // in tab order.
        Object[][] tabs = {{"图书馆延长开放时间", MsgDetailActivity.class, "mid", 1}, {"创业经验分享会", ActDetailActivity.class, "aid", 2},
                {"经典文学书单", SpcDetailActivity.class, "sid", 1}, {"读书会", OrgDetailActivity.class, "oid", 3}};
        for (int i = 0; i < tabs.length; i++) {
            pager.setCurrentItem(i);
            // The tag follows the form FragmentPagerAdapter gives its pages, android:switcher:
            // plus the pager id and position, which locates each tab's fragment.
            final Fragment tab = collect.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            waitFor(() -> tab.getView() != null);
            final RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.tab_msg_list);
            // Rows appear only after the tab's first refresh answer arrives.
            waitFor(() -> list.getChildCount() > 0);
            assertEquals(Arrays.asList(tabs[i][0]), texts(list));
            // GONE shows that the tab called hideLoading(true) after its refresh.
            assertEquals(View.GONE, tab.getView().findViewById(R.id.tab_msg_loading).getVisibility());
            list.getChildAt(0).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tabs[i][1]).getName(), next.getComponent().getClassName());
            assertEquals(tabs[i][3], next.getIntExtra((String) tabs[i][2], 0));
        }
    }

    @Test
    public void signedOutCollectionsOpenLogin() throws Exception {
        final MainActivity main = openCollect();
        // Login is started only after the server answers, so the test peeks until it appears and
        // then takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
