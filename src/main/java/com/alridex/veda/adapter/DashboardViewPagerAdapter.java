/*
 * The Dashboard's pages (Home, Notifications, Calendar, Menu), in the order they are added.
 */
package com.alridex.veda.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are shown in the order addFragment is called; positions index straight into the list, so a
 * position beyond the added pages throws.
 */
public class DashboardViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public DashboardViewPagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen is resumed; the other pages the pager keeps
        // are held at most in the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
