/*
 * Opens the organisation chooser for one school and checks that its grid lists that school's
 * organisations in order, with the first two cells side by side in one row. It then checks that
 * tapping a cell starts the detail screen with that organisation's oid and name as extras.
 */
package com.gz.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gz.book.activity.ChoseOrgActivity;
import com.gz.book.activity.OrgDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrgDirectoryTest extends AppTest {

    @Test
    public void gridShowsTheSchoolsOrgsAndTapOpensDetail() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChoseOrgActivity.class).putExtra("school", "北京大学");
        ChoseOrgActivity a = Robolectric.buildActivity(ChoseOrgActivity.class, i).setup().get();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.chose_list);
        // The grid fills only after the server answers, so the checks wait for a first child.
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("北京大学", DetailScreenTest.text(a, R.id.toolbar_title));
        assertEquals(Arrays.asList("书法社", "摄影协会"), texts(grid));
        // 网格：两格在同一行，并排
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(1).getLeft() > grid.getChildAt(0).getLeft());

        grid.getChildAt(1).findViewById(R.id.chose_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrgDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped second cell passes oid 2 and its shown name as the extras that
        // OrgDetailActivity reads.
        assertEquals(2, next.getIntExtra("oid", 0));
        assertEquals("摄影协会", next.getStringExtra("orgName"));
    }
}
