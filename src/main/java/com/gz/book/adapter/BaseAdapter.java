/*
 * Feeds a ViewPager from two parallel lists: getItem and getCount read the fragment list, and
 * getPageTitle reads the title list at the same index. Both lists must be the same length, or a
 * title lookup past the end throws.
 */
package com.gz.book.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，每页一个 Fragment，页标题即 Tab 文字
 */
public class BaseAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    private List<String> titles;

    public BaseAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when no fragment
        // exists yet for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TabLayout.setupWithViewPager 用页标题生成 Tab
        return titles.get(position);
    }
}
