package com.pribero.tiyushe.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their tab titles, for a ViewPager under a tab strip. titles may be
 * null when nothing shows titles. The context and the last argument are not needed (every
 * caller passes null as the last).
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private List<String> titles;

    public HomeFragmentAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments,
                               List<String> titles, Object unused) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
