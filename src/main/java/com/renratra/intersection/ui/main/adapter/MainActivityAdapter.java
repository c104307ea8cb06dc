/*
 * Serves a fixed list of fragments to a ViewPager by position; the list is stored by reference, so
 * its size must not change while the adapter is attached.
 */
package com.renratra.intersection.ui.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页各页签的 Fragment 适配器
 */
public class MainActivityAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MainActivityAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when no fragment is stored for that position
        // yet, so the listed instance is the one shown.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
