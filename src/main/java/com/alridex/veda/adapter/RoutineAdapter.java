/*
 * Supplies a pager with fragments and their tab titles. Pages are added only through
 * addClassFragment, so index i in both lists describes the same page. Only the visible page is
 * resumed, and every item reports POSITION_NONE so the pager rebuilds all pages when notified of a
 * change.
 */
package com.alridex.veda.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoutineAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept parallel to classTitleList; the two lists only ever grow together in addClassFragment.
     */
    private final List<Fragment> classFragmentList = new ArrayList<>();
    private final List<String> classTitleList = new ArrayList<>();

    public RoutineAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    @NonNull
    public Fragment getItem(int position){
        return classFragmentList.get(position);
    }

    @Override
    public int getCount(){
        // The page count comes from the title list, which always matches the fragment count
        // because both lists are appended in one call.
        return classTitleList.size();
    }

    public void addClassFragment(Fragment fragment, String classTitle){
        classFragmentList.add(fragment);
        classTitleList.add(classTitle);
    }

    @Override
    public CharSequence getPageTitle(int position) { return classTitleList.get(position); }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and recreate every page rather than
        // keep the existing fragments in place.
        return POSITION_NONE;
    }
}
