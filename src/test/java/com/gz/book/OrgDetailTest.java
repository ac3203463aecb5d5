/*
 * Drives the organisation detail screen for oid 1 against the test server that AppTest supplies.
 * The signed-in test checks the title, the two tabs and the home page URL, and checks that the
 * updates tab lists only this organisation's posts. It then taps the follow heart three times,
 * checking the toast, the local user reference and the server's LCOLLECT flag each time. Finally
 * it deletes the local reference and reopens the screen, so that a follow tap meets a server that
 * already records the follow. The signed-out test checks that tapping follow opens login instead.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.gz.book.activity.LoginActivity;
import com.gz.book.activity.OrgDetailActivity;
import com.gz.book.bean.SourceRef;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.gz.book.DetailScreenTest.get;
import static com.gz.book.DetailScreenTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrgDetailTest extends AppTest {

    /**
     * Uses Robolectric's full setup (create, start, resume), so each test gets a visible screen
     * for organisation 1 named "书法社".
     */
    private OrgDetailActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrgDetailActivity.class)
                .putExtra("oid", 1).putExtra("orgName", "书法社");
        return Robolectric.buildActivity(OrgDetailActivity.class, i).setup().get();
    }

    /**
     * True when the follow item shows the given drawable; icon compares drawable resource ids.
     */
    private boolean heart(OrgDetailActivity a, int res) {
        return icon(a, R.id.org_collect_item) == res;
    }

    @Test
    public void homePageUpdatesTabAndFollowToggle() throws Exception {
        // Signing in matters here, because the signed-out test shows that a follow tap without a
        // user only opens login.
        DetailScreenTest.signIn(this);
        OrgDetailActivity a = open();
        assertEquals("书法社", DetailScreenTest.text(a, R.id.toolbar_title));
        assertEquals(Arrays.asList("主页", "动态"), texts(a.findViewById(R.id.tabs)));
        // The home page URL carries type=org and the id from the oid extra.
        assertEquals(server.url() + "/page?type=org&id=1", DetailScreenTest.loadedUrl(a));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The updates list lives on the second page, so the pager moves to index 1 before the list
        // is looked up.
        RecyclerView updates = (RecyclerView) a.findViewById(R.id.tab_msg_list);
        waitFor(() -> texts(updates).containsAll(Arrays.asList("书法社招新啦", "书法社周末雅集")));
        // "摄影协会作品展" belongs to another organisation, so its absence shows the updates are filtered
        // by oid 1.
        assertFalse(texts(updates).contains("摄影协会作品展"));

        // The screen starts unfollowed, and each tap flips the heart, toast, local reference and
        // server LCOLLECT between 1 and 0.
        assertTrue(heart(a, R.drawable.ic_heart_disable));
        a.findViewById(R.id.org_collect_item).performClick();
        waitFor(() -> heart(a, R.drawable.ic_heart_active));
        assertEquals("关注成功。", ShadowToast.getTextOfLatestToast());
        assertNotNull(CommonUtils.getUsrRef(a, "L_ORG", "USR_ORG_COLLECT", 1));
        assertTrue(get(server.url() + "/api/org/1").contains("\"LCOLLECT\":1"));

        a.findViewById(R.id.org_collect_item).performClick();
        waitFor(() -> heart(a, R.drawable.ic_heart_disable));
        assertEquals("取消关注成功。", ShadowToast.getTextOfLatestToast());
        assertNull(CommonUtils.getUsrRef(a, "L_ORG", "USR_ORG_COLLECT", 1));
        assertTrue(get(server.url() + "/api/org/1").contains("\"LCOLLECT\":0"));

        // 服务器上已关注，本机没有记录（如换了手机）：提示已关注并记下
        a.findViewById(R.id.org_collect_item).performClick();
        // This third tap follows again, so the server holds the follow when the local reference is
        // deleted next.
        waitFor(() -> heart(a, R.drawable.ic_heart_active));
        SourceRef ref = CommonUtils.getUsrRef(a, "L_ORG", "USR_ORG_COLLECT", 1);
        CommonUtils.delUsrRef(a, ref);
        // With only the local reference gone, a fresh screen still shows the inactive heart even
        // though the server records the follow.
        OrgDetailActivity again = open();
        assertTrue(heart(again, R.drawable.ic_heart_disable));
        again.findViewById(R.id.org_collect_item).performClick();
        waitFor(() -> heart(again, R.drawable.ic_heart_active));
        assertEquals("该社团已关注。", ShadowToast.getTextOfLatestToast());
        // The reference is written back, so device and server agree again.
        assertNotNull(CommonUtils.getUsrRef(a, "L_ORG", "USR_ORG_COLLECT", 1));
    }

    @Test
    public void followWhenSignedOutOpensLogin() throws Exception {
        // There is no signIn here, so the follow tap has no user to act for.
        OrgDetailActivity a = open();
        a.findViewById(R.id.org_collect_item).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The heart stays inactive, because login opens instead of anything being followed.
        assertTrue(heart(a, R.drawable.ic_heart_disable));
    }
}
