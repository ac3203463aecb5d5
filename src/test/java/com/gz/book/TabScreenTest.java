package com.gz.book;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gz.book.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the tests of the main screen's tab screens (资讯, 活动, 精品, 社团): open a screen
 * from the drawer, reach a tab's list, scroll, pull to refresh, and ask the server what it stored.
 */
public abstract class TabScreenTest extends AppTest {

    /** Starts the main screen and, for a drawer row after 资讯 (2 活动, 3 精品, 4 社团), opens it. */
    protected ActivityController<MainActivity> openScreen(final int row) throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = main.get();
        final Fragment first = screen(activity);
        if (row > 1) {
            final RecyclerView nav = (RecyclerView) activity.findViewById(R.id.nav_list);
            activity.openDrawer();
            waitFor(() -> nav.getChildCount() > row);
            nav.getChildAt(row).performClick();
        }
        waitFor(() -> (row <= 1 || screen(activity) != first) && pager(activity).getAdapter() != null);
        return main;
    }

    protected static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static ViewPager pager(MainActivity activity) {
        return (ViewPager) screen(activity).getView().findViewById(R.id.viewPager);
    }

    /** Shows tab page i and returns its list. */
    protected RecyclerView list(MainActivity activity, int page) throws Exception {
        ViewPager pager = pager(activity);
        pager.setCurrentItem(page, false);
        final Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(() -> f.getView() != null);
        return (RecyclerView) f.getView().findViewById(R.id.tab_msg_list);
    }

    /** Rows from position `from` on, each bound by the list's own adapter (rows off screen too). */
    @SuppressWarnings("unchecked")
    protected static List<View> rows(RecyclerView list, int from) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = from; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** The text of view `id` in each row from `from` on. */
    protected static List<String> column(RecyclerView list, int from, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list, from)) {
            out.add(text(row, id));
        }
        return out;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What a pull on the list's SwipeRefreshLayout does: show the spinner and call its listener. */
    protected static void pullToRefresh(RecyclerView list) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The items the server lists for /api/msg|act|spc with one parameter (e.g. order, hot). */
    protected List<JsonObject> serverItems(String kind, String param, String value) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "/api/" + kind + "?limit=100&"
                + param + "=" + URLEncoder.encode(value, "UTF-8")).openConnection();
        List<JsonObject> out = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("data")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    protected List<String> serverTitles(String kind, String param, String value) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonObject o : serverItems(kind, param, value)) {
            out.add(o.get(o.has("L_TITLE") ? "L_TITLE" : "L_SPECIAL_NAME").getAsString());
        }
        return out;
    }

    /** The views the server has stored for item `id` of /api/msg|act|spc. */
    protected int serverClicks(String kind, int id) throws Exception {
        for (JsonObject o : serverItems(kind, "search", "")) {
            if (o.get("L_ID").getAsInt() == id) {
                return o.get("L_CLICK").getAsInt();
            }
        }
        return -1;
    }
}
