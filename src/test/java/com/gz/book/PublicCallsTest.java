/*
 * Calls XutilsHttpClient functions, font injection, CommentFragment and SimpleRecyclerAdapter
 * directly from a bare host activity. Each network callback writes into a list or array the test
 * waits on, and the results are then compared with the server's seeded content. The host records
 * the typefaces of a marked and an unmarked field between xUtils view binding and
 * ViewInjectUtils.inject, so the font test can compare before and after.
 */
package com.gz.book;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.session.model.Session;
import com.gz.book.adapter.ItemClickListener;
import com.gz.book.adapter.SimpleRecyclerAdapter;
import com.gz.book.annotation.ViewInjectUtils;
import com.gz.book.annotation.fontInject;
import com.gz.book.bean.ActDetail;
import com.gz.book.bean.MsgDetail;
import com.gz.book.bean.Org;
import com.gz.book.bean.SpcDetail;
import com.gz.book.utils.XutilsHttpClient;
import com.gz.book.view.CommentFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PublicCallsTest extends AppTest {

    /** A screen of the app's kind for the calls no screen makes; its title has the app's font. */
    public static class HostActivity extends AppCompatActivity {
        /**
         * This field carries both the xUtils binding and fontInject, so it is the one whose
         * typeface should change.
         */
        @ViewInject(R.id.toolbar_title)
        @fontInject(font = "DFPShaoNvW5.ttf")
        private TextView title;
        /**
         * This field has only the binding, and serves as the control whose typeface must stay the
         * same.
         */
        @ViewInject(R.id.old_psw)
        private EditText plain;
        /**
         * Both are read after the views are bound but before fonts are injected.
         */
        private Typeface titleBefore, plainBefore;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The app theme is set before super.onCreate, so the AppCompat layout inflates under
            // it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reset_psw_3);
            // Binding must run first so title and plain are non-null when their typefaces are
            // read, and font injection comes last so the recorded values are the earlier ones.
            ViewUtils.inject(this);
            titleBefore = title.getTypeface();
            plainBefore = plain.getTypeface();
            ViewInjectUtils.inject(this);
        }
    }

    private HostActivity host() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * Turns callback results into strings, "name ok data" on success and "name error code" on
     * failure, so several calls can be checked as one list whatever order they finish in.
     */
    private XutilsHttpClient.HttpCallBack into(final List<String> out, final String name) {
        return new XutilsHttpClient.HttpCallBack() {
            public void onSuccess(String data) {
                out.add(name + " ok " + data);
            }

            public void onError(int code, String data, String msg) {
                out.add(name + " error " + code);
            }
        };
    }

    @Test
    public void checkUrlTellsAReachableAddressFromAClosedOne() throws Exception {
        // Starting and at once stopping a second server leaves an address with nothing listening.
        BookServer stopped = BookServer.start(0);
        String closed = stopped.url();
        stopped.stop();
        HostActivity activity = host();
        final List<String> out = new ArrayList<>();
        XutilsHttpClient.CheckUrl(activity, server.url() + "/api/school", into(out, "up"));
        XutilsHttpClient.CheckUrl(activity, closed + "/api/school", into(out, "down"));
        waitFor(() -> out.size() == 2);
        // The live address succeeds with null data and the closed one fails with code 0;
        // containsAll ignores completion order, and neither call shows a toast.
        assertTrue(out.toString(), out.containsAll(Arrays.asList("up ok null", "down error 0")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsAndOrganisationComeFromTheServer() throws Exception {
        HostActivity activity = host();
        // There is one slot per call; the wait ends only when no slot is null, so all four
        // callbacks must have run.
        final Object[] got = new Object[4];
        XutilsHttpClient.GetMsgDetail(activity, 1, (MsgDetail d) -> got[0] = d);
        XutilsHttpClient.GetActDetail(activity, 2, (ActDetail d) -> got[1] = d);
        XutilsHttpClient.GetSpcDetail(activity, 1, (SpcDetail d) -> got[2] = d);
        XutilsHttpClient.getOrg(activity, 3, new XutilsHttpClient.OrgCallBack() {
            public void onSuccess(Org org) {
                got[3] = org;
            }

            public void onError(Object reason) {
            }
        });
        waitFor(() -> !Arrays.asList(got).contains(null));
        assertEquals("图书馆延长开放时间", ((MsgDetail) got[0]).getLTITLE());
        assertEquals("创业经验分享会", ((ActDetail) got[1]).getLTITLE());
        assertEquals("经典文学书单", ((SpcDetail) got[2]).getLSPECIALNAME());
        assertEquals("读书会", ((Org) got[3]).getLORGNAME());
    }

    @Test
    public void taobaoSignInGivesASessionAndTheTradeEndsUnpaid() throws Exception {
        HostActivity activity = host();
        // The sign-in reports only through a toast, so the wait is on the first toast; the welcome
        // text joins nick and avatarUrl with no separator.
        XutilsHttpClient.TaoBaoLogin(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Session session = XutilsHttpClient.GetTaoBaoSession();
        assertNotNull(session);
        assertEquals("欢迎" + session.getUser().nick + session.getUser().avatarUrl, ShadowToast.getTextOfLatestToast());

        // Clearing the toast record means the next wait sees only the item detail's own result,
        // which here ends as "交易取消".
        ShadowToast.reset();
        XutilsHttpClient.showTaokeItemDetailByItemId(activity, 42L, 1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("交易取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontInjectSetsTheFontOfMarkedFieldsOnly() {
        HostActivity activity = host();
        // The marked title's typeface differs from the one recorded before injection, while plain
        // keeps the same object, so only fontInject fields are touched.
        assertNotNull(activity.title.getTypeface());
        assertTrue(activity.title.getTypeface() != activity.titleBefore);
        assertTrue(activity.plain.getTypeface() == activity.plainBefore);
    }

    @Test
    public void commentFragmentShowsTheMessagesCommentsWithTheirReply() throws Exception {
        final HostActivity activity = host();
        // commitNow attaches the fragment synchronously, so the list below can be looked up at
        // once.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommentFragment.newInstance(1)).commitNow();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.detail_comment_list);
        // Message 1 has comments, so child 0 hides its no_comment view, and child 1 shows the
        // author, the comment and its reply.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.no_comment).getVisibility());
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("书友小王", "开放到几点？", "晚上十点。")));
    }

    @Test
    public void simpleAdapterBindsItsTextsAndReportsTheTappedRow() throws Exception {
        HostActivity activity = host();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SimpleRecyclerAdapter adapter = new SimpleRecyclerAdapter(Arrays.asList("北京大学", "清华大学"), activity);
        final List<Integer> taps = new ArrayList<>();
        adapter.setItemClickListener(new ItemClickListener() {
            public void OnItemClick(View view, int position) {
                taps.add(position);
            }
        });
        list.setAdapter(adapter);
        // The list only lays out and creates its two rows once it is attached as content.
        activity.setContentView(list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("北京大学", "清华大学"), texts(list));
        list.getChildAt(1).performClick();
        // Tapping the second row reports position 1, once.
        assertEquals(Arrays.asList(1), taps);
    }
}
