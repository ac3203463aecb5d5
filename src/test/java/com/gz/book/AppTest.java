package com.gz.book;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gz.book.activity.LoginActivity;
import com.gz.book.utils.XutilsHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import bookserver.BookServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh server stand-in on this machine's loopback for each test,
 * Config pointed at it, and a way to wait for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public abstract class AppTest {

    protected BookServer server;

    @Before
    public void startServer() throws Exception {
        server = BookServer.start(0);
        com.gz.book.config.Config.SERVER = server.url();
        // the HTTP client lives for the process; each test is a new launch of the app
        Field client = XutilsHttpClient.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        // as under a finger: in touch mode rows take no focus, so no list scrolls to show a focused row
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers come from background threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    /** The row at that position as the list shows it, once laid out. */
    protected View shown(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls a list from its top to its last row as a finger would, again while it comes to rest
     * short of it, until it rests with the last row shown: resting there is what asks for a next page.
     */
    protected void scrollToEnd(final RecyclerView list) throws Exception {
        final LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        final int last = list.getAdapter().getItemCount() - 1;
        shown(list, 0);
        waitFor(() -> {
            if (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || layout.isSmoothScrolling()) {
                return false;
            }
            if (layout.findLastVisibleItemPosition() >= last) {
                return true;
            }
            list.smoothScrollToPosition(last);
            return false;
        });
    }

    /** Opens the login screen, types the account and password and taps login (the answer comes later). */
    protected LoginActivity signIn(String usr, String psw) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_usr)).setText(usr);
        ((EditText) login.findViewById(R.id.login_psw)).setText(psw);
        login.findViewById(R.id.login_usr_login).performClick();
        return login;
    }

    /** Asks the server for a user's stored attributes (signs in over HTTP); null when it refuses. */
    protected Map<String, String> serverAttrs(String usr, String pswMd5) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/usr/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(("{\"LUSR\":\"" + usr + "\",\"LPSW\":\"" + pswMd5 + "\"}").getBytes("UTF-8"));
        JsonObject answer = new JsonParser().parse(
                new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        if (answer.get("code").getAsInt() != 0) {
            return null;
        }
        Map<String, String> attrs = new HashMap<>();
        for (JsonElement a : answer.getAsJsonObject("data").getAsJsonArray("ATTR")) {
            attrs.put(a.getAsJsonObject().get("LKEY").getAsString(), a.getAsJsonObject().get("LSVALUE").getAsString());
        }
        return attrs;
    }

    /** Texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
