/*
 * Gives a ViewPager2 one page per prebuilt fragment. When sibling data is present, it attaches the
 * sibling at the same position to that fragment as name, id and image string arguments.
 */
package com.alridex.veda.search_books.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alridex.veda.newAccount.model.Sibling

class ViewPagerAdapter(
    private val fragmentList: List<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val data: List<Sibling>?
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        val fragment = fragmentList[position]
        // data is indexed by page position, so it must hold at least as many entries as
        // fragmentList. A null or empty list leaves the fragment's arguments unchanged.
        if (data.isNullOrEmpty().not()) {
            val fragmentArg = Bundle().apply {
                putString("name", data!![position].name)
                putString("id", data[position].app_user_id)
                putString("image", data[position].image)
            }
            fragment.arguments = fragmentArg
        }
        return fragment
    }

}
