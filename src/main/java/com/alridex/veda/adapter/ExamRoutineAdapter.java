/*
 * Backs a tabbed pager of exam routine fragments, keeping fragments and their tab titles in two
 * parallel lists. addExamFragment appends to both, so index i in each list describes the same
 * page, and the page count comes from the title list. There is no notifyDataSetChanged call here,
 * so pages added after the pager is attached need the caller to notify it.
 */
package com.alridex.veda.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExamRoutineAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> examFragmentList = new ArrayList<>();
    private final List<String> examTitleList = new ArrayList<>();

    public ExamRoutineAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addExamFragment(Fragment newFragment, String title)
    {
        this.examFragmentList.add(newFragment);
        this.examTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Uses the same index as getPageTitle, which relies on both lists growing together.
        return examFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return examTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return examTitleList.get(position);
    }

}
