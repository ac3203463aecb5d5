/*
 * Shows a four-page swipeable introduction whose background colour fades from one page's colour to
 * the next while the user drags. The pages are built in code: three plain images, then a
 * RelativeLayout that lays a button over the fourth image. The button opens MainActivity and
 * finishes the guide. BasePagerAdapter serves the views from dataList, and the scroll listener
 * looks up colors by page position, so dataList and colors must keep the same length.
 */
package com.gz.book.activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gz.book.R;
import com.gz.book.adapter.BasePagerAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {
    @ViewInject(R.id.guide_view)
    private ViewPager viewPager;
    @ViewInject(R.id.view_bg)
    private LinearLayout viewBg;

    /**
     * Page views in display order; a view's index is the position that onPageScrolled receives for
     * that page.
     */
    private List<View> dataList = new ArrayList<>();
    /**
     * One opaque ARGB background colour per page, indexed by page position.
     */
    private int[] colors = new int[]{0xFFFF6CB6, 0xFFFF8500, 0xFFBBE520, 0xFF61B2FF};
    private BasePagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        setContentView(R.layout.activity_guide);
        ViewUtils.inject(this);
        initViewPager();
    }

    private void initViewPager(){
        ImageView guide1 = new ImageView(this);
        guide1.setImageResource(R.drawable.ic_guide1);
        ImageView guide2 = new ImageView(this);
        guide2.setImageResource(R.drawable.ic_guide2);
        ImageView guide3 = new ImageView(this);
        guide3.setImageResource(R.drawable.ic_guide3);
        ImageView guide4 = new ImageView(this);
        guide4.setImageResource(R.drawable.ic_guide4);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ImageView guide_btn = new ImageView(this);
        guide_btn.setImageResource(R.drawable.ic_guide_btn);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules pin the button to the bottom centre of the last page, 60 pixels above the
        // bottom edge (layout margins are in pixels).
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0,0,0,60);
        guide_btn.setLayoutParams(layoutParams);
        relativeLayout.addView(guide4);
        relativeLayout.addView(guide_btn);
        guide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        dataList.add(guide1);
        dataList.add(guide2);
        dataList.add(guide3);
        dataList.add(relativeLayout);
        adapter = new BasePagerAdapter(dataList);
        viewPager.setAdapter(adapter);
        // Only onPageScrolled does any work; the other two callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blend the background between the current and the next page color
                int curColor = colors[position];
                int nextColor;
                // On the last page there is no next colour, so the page blends with its own colour
                // and the background stays fixed.
                if (position + 1 == colors.length){
                    nextColor = colors[position];
                } else {
                    nextColor = colors[position + 1];
                }
                ArgbEvaluator evaluator = new ArgbEvaluator();
                // positionOffset goes from 0 to 1 as the drag moves toward the next page. For
                // example, halfway from page 0 to page 1 gives a colour midway between 0xFFFF6CB6
                // and 0xFFFF8500.
                int blendedColor = (int) evaluator.evaluate(positionOffset, curColor, nextColor);
                viewBg.setBackgroundColor(blendedColor);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
