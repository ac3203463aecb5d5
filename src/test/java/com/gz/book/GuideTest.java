/*
 * Tests the first-run guide: its ViewPager holds four pages, its background colour blends between
 * page colours during a scroll, and a tap on a page button starts MainActivity and finishes the
 * guide.
 */
package com.gz.book;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.gz.book.activity.GuideActivity;
import com.gz.book.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTest {

    @Test
    public void guideShowsFourPagesBlendsColoursAndOpensMain() throws Exception {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_view);
        assertEquals(4, pager.getAdapter().getCount());

        // The pager's listener is read from ViewPager's private field by reflection, so
        // onPageScrolled can be driven with chosen offsets without a simulated swipe. This depends
        // on the support library keeping that field name.
        java.lang.reflect.Field field = ViewPager.class.getDeclaredField("mOnPageChangeListener");
        field.setAccessible(true);
        ViewPager.OnPageChangeListener listener = (ViewPager.OnPageChangeListener) field.get(pager);
        // Offset 0.5 on page 0 gives a colour between pages 0 and 1, while offset 0 gives page 0's
        // colour unmixed; the two must differ.
        listener.onPageScrolled(0, 0.5f, 0);
        int half = ((ColorDrawable) activity.findViewById(R.id.view_bg).getBackground()).getColor();
        listener.onPageScrolled(0, 0f, 0);
        int first = ((ColorDrawable) activity.findViewById(R.id.view_bg).getBackground()).getColor();
        assertEquals(0xFFFF6CB6, first);
        assertNotEquals(first, half);

        pager.setCurrentItem(3);
        // Child 1 of every page view the pager holds is clicked; the pages kept around the current
        // item include the last one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ViewGroup) {
                ((ViewGroup) pager.getChildAt(i)).getChildAt(1).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
