/*
 * Serves a fixed list of fragments as ViewPager2 pages, with the page count equal to the list
 * size.
 */
package com.alridex.veda.eatery.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(
    private val fragmentList: List<Fragment>,
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = fragmentList.size
    /**
     * Position indexes straight into the list.
     */
    override fun createFragment(position: Int): Fragment = fragmentList[position]
}
