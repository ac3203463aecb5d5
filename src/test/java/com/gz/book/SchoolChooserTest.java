package com.gz.book;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.gz.book.activity.ChoseSchoolActivity;
import com.gz.book.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchoolChooserTest extends AppTest {

    private ChoseSchoolActivity open(boolean hasAllSchool) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoseSchoolActivity.class)
                .putExtra("hasAllSchool", hasAllSchool);
        ChoseSchoolActivity a = Robolectric.buildActivity(ChoseSchoolActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chose_school_list);
        waitFor(() -> list.getChildCount() > 0);
        return a;
    }

    /** 触摸侧边栏上的某个字母 */
    private void touchLetter(Activity a, String letter) throws Exception {
        android.view.View bar = a.findViewById(R.id.sidebar);
        int i = Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("")).indexOf(letter);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * (i + 0.5f) / 27, 0));
        waitFor(() -> true);
    }

    private static List<String> row(RecyclerView list, int child) {
        return texts(list.getChildAt(child));
    }

    @Test
    public void schoolsGroupedBySideBarFilterAndPick() throws Exception {
        ChoseSchoolActivity a = open(true);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chose_school_list);
        assertEquals(Arrays.asList("#", "所有学校"), row(list, 0));
        assertEquals(Arrays.asList("B", "北京大学"), row(list, 1));
        assertEquals(Arrays.asList("F", "复旦大学"), row(list, 2));

        touchLetter(a, "Z");
        assertEquals("Z", ((TextView) a.findViewById(R.id.dialog)).getText().toString());
        waitFor(() -> texts(list).containsAll(Arrays.asList("Z", "浙江大学")) && !texts(list).contains("北京大学"));

        ((EditText) a.findViewById(R.id.filter_edit)).setText("南京");
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("#", "所有学校", "N", "南京大学"), texts(list));
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("南京大学", shadowOf(a).getResultIntent().getStringExtra("school"));
        assertEquals("南京大学", CommonUtils.getSchool(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void sideBarAndFilterUsedBeforeTheListArrives() throws Exception {
        ChoseSchoolActivity a;
        synchronized (server) { // the server answers only after the touch and the typing
            a = Robolectric.buildActivity(ChoseSchoolActivity.class).setup().get();
            touchLetter(a, "N");
            ((EditText) a.findViewById(R.id.filter_edit)).setText("南京");
        }
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chose_school_list);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(Arrays.asList("N", "南京大学"), texts(list));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pinyinSortPutsLettersInOrderAndHashLast() throws Exception {
        Field f = server.getClass().getDeclaredField("schools");
        f.setAccessible(true);
        ((List<String>) f.get(server)).addAll(0, Arrays.asList("7号学院", "abc学院"));
        ChoseSchoolActivity a = open(false);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.chose_school_list);
        assertEquals(Arrays.asList("A", "abc学院"), row(list, 0));
        assertEquals(Arrays.asList("B", "北京大学"), row(list, 1));
        touchLetter(a, "#");
        waitFor(() -> row(list, list.getChildCount() - 1).equals(Arrays.asList("#", "7号学院")));
        assertEquals(list.getAdapter().getItemCount() - 1,
                list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)));
    }
}
