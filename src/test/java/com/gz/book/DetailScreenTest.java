/*
 * Robolectric tests of the detail screens for messages, activities, specials and organisations,
 * plus static helpers that build such a screen and read its views. detail() opens a screen from an
 * Intent that carries an id under that screen's own key. text(), icon(), counts() and loadedUrl()
 * then read what the screen shows. Counts and icons change only after the server answers, so the
 * tests wait for them rather than asserting right after setup. The collect-and-praise test must
 * sign in first, because toggling stores per-user refs.
 */
package com.gz.book;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gz.book.activity.ActDetailActivity;
import com.gz.book.activity.CommentActivity;
import com.gz.book.activity.MsgDetailActivity;
import com.gz.book.activity.OrgDetailActivity;
import com.gz.book.activity.SpcDetailActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailScreenTest extends AppTest {

    // ---- shared by the reading-job tests (OrgDetailTest, CommentTest, ShareTest) ----

    /** Signs in as the seeded user through LoginActivity and waits until it closes. */
    static void signIn(AppTest t) throws Exception {
        // signIn(...) returns the LoginActivity it drove, and its isFinishing method reference is
        // the condition waited on, so this returns only once the login screen has closed.
        t.waitFor(t.signIn("13800000000", "123456")::isFinishing);
    }

    /** GET on the server stand-in, body as text. */
    static String get(String url) throws Exception {
        // Copies the whole response into memory in 4096-byte chunks until read reports no more
        // bytes, then decodes it as UTF-8.
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    static int icon(Activity a, int id) {
        // Reads the resource id that Robolectric's shadow recorded for the drawable, so tests
        // compare against R.drawable constants instead of bitmaps.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String loadedUrl(Activity a) {
        // The WebView is taken as child 0 of the msg_detail_webview container, so the layout must
        // keep it first; the result is the last URL passed to it for loading.
        return shadowOf((android.webkit.WebView) ((ViewGroup) a.findViewById(R.id.msg_detail_webview)).getChildAt(0))
                .getLastLoadedUrl();
    }

    /**
     * The generic T hands back the concrete activity type; setup() drives the screen through
     * create, start and resume before the helpers read it.
     */
    static <T extends Activity> T detail(Class<T> c, String key, int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, id)
                .putExtra("pic", "orange.png").putExtra("title", "标题").putExtra("intro", "简介");
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** 收藏、点赞、评论、分享数 */
    static List<String> counts(Activity a) {
        // The counts are compared as text, so a list such as ["1","1","2","0"] matches only the
        // exact strings shown in the four views.
        return Arrays.asList(text(a, R.id.star_num), text(a, R.id.praise_num), text(a, R.id.comment_num), text(a, R.id.share_num));
    }

    /** The detail bar lies inside the window when the screen opens. */
    static void barOnScreen(Activity a) {
        // The bar is the parent of the share button. It passes when its height is positive and its
        // bottom edge is within the window: a top of 1700 plus a height of 100 fits a decor view
        // that is 1800 high.
        View bar = (View) a.findViewById(R.id.detail_message_share).getParent();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertTrue(bar.getHeight() > 0 && at[1] + bar.getHeight() <= a.getWindow().getDecorView().getHeight());
    }

    /** Top-level fragments of a detail screen after a rotation has rebuilt it. */
    static <T extends AppCompatActivity> int fragmentsAfterRotation(Class<T> c, String key, int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, id).putExtra("orgName", "书法社");
        // recreate() destroys and rebuilds the screen the way a configuration change does. A count
        // of 2 would mean the restored fragment and a newly added one both exist.
        return Robolectric.buildActivity(c, i).setup().recreate().get().getSupportFragmentManager().getFragments().size();
    }

    // ---- tests ----

    @Test
    public void rotatedDetailScreensKeepOneDetailPage() {
        assertEquals(1, fragmentsAfterRotation(SpcDetailActivity.class, "sid", 3));
        assertEquals(1, fragmentsAfterRotation(ActDetailActivity.class, "aid", 1));
        assertEquals(1, fragmentsAfterRotation(OrgDetailActivity.class, "oid", 1));
    }

    @Test
    public void detailScreensLoadPageAndShowServerCounts() throws Exception {
        Activity msg = detail(MsgDetailActivity.class, "mid", 1);
        barOnScreen(msg);
        // The page URL is built from the server address, the type name and the id extra, so
        // message 1 loads /page?type=msg&id=1.
        assertEquals(server.url() + "/page?type=msg&id=1", loadedUrl(msg));
        // The counts come from a server request, so the test waits for them instead of reading
        // them at once.
        waitFor(() -> counts(msg).equals(Arrays.asList("1", "1", "2", "0")));

        Activity act = detail(ActDetailActivity.class, "aid", 1);
        barOnScreen(act);
        assertEquals(server.url() + "/page?type=act&id=1", loadedUrl(act));
        waitFor(() -> counts(act).equals(Arrays.asList("0", "1", "0", "0")));

        Activity spc = detail(SpcDetailActivity.class, "sid", 3);
        barOnScreen(spc);
        assertEquals(server.url() + "/page?type=spc&id=3", loadedUrl(spc));
        waitFor(() -> counts(spc).equals(Arrays.asList("0", "0", "0", "0")));

        // The special screen was opened with "sid", yet its comment button starts CommentActivity
        // with that id under "mid" and the type L_SPECIAL.
        spc.findViewById(R.id.detail_message_comment).performClick();
        Intent next = shadowOf(spc).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("mid", 0));
        assertEquals("L_SPECIAL", next.getStringExtra("type"));
    }

    @Test
    public void collectAndPraiseToggleIconCountAndStoredRef() throws Exception {
        // A signed-in user is needed because each toggle stores or removes a per-user ref that
        // getUsrRef reads back.
        signIn(this);
        Activity a = detail(MsgDetailActivity.class, "mid", 2);
        // Message 2 starts with no stars or praises, so both icons begin in their disabled
        // drawables.
        waitFor(() -> counts(a).equals(Arrays.asList("0", "0", "0", "1")));
        assertEquals(R.drawable.ic_star_diable, icon(a, R.id.star_pic));
        assertEquals(R.drawable.ic_praise_disable, icon(a, R.id.praise_pic));

        // The first tap on star raises its count from 0 to 1, switches the icon to active and
        // stores a collect ref. A second tap reverses all three.
        a.findViewById(R.id.detail_message_star).performClick();
        waitFor(() -> counts(a).equals(Arrays.asList("1", "0", "0", "1")));
        assertEquals(R.drawable.ic_star_active, icon(a, R.id.star_pic));
        assertNotNull(CommonUtils.getUsrRef(a, "L_MESSAGE", "USR_MSG_COLLECT", 2));

        a.findViewById(R.id.detail_message_praise).performClick();
        waitFor(() -> counts(a).equals(Arrays.asList("1", "1", "0", "1")));
        assertEquals(R.drawable.ic_praise_active, icon(a, R.id.praise_pic));
        assertNotNull(CommonUtils.getUsrRef(a, "L_MESSAGE", "USR_MSG_PRAISE", 2));

        a.findViewById(R.id.detail_message_star).performClick();
        a.findViewById(R.id.detail_message_praise).performClick();
        // the star's re-read sums may show both cancels before the praise's own answer sets its icon
        waitFor(() -> counts(a).equals(Arrays.asList("0", "0", "0", "1"))
                && icon(a, R.id.star_pic) == R.drawable.ic_star_diable
                && icon(a, R.id.praise_pic) == R.drawable.ic_praise_disable);
        // After the cancels, getUsrRef returns null for both keys, so cancelling removes the
        // stored ref.
        assertNull(CommonUtils.getUsrRef(a, "L_MESSAGE", "USR_MSG_COLLECT", 2));
        assertNull(CommonUtils.getUsrRef(a, "L_MESSAGE", "USR_MSG_PRAISE", 2));
    }
}
