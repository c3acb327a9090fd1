/*
 * Hosts the library screen: a themed app bar with a search button above a two-tab pager holding
 * the borrowed-books list and the history fragment. onCreate binds the views, then setupAppBar
 * colors the bar from the stored primary color, and TabLayoutMediator links the tabs to the pager.
 * Pulling to refresh asks LibraryViewModel for library data and stops the spinner once a result
 * arrives. The toolbar's up arrow closes the activity.
 */
package com.alridex.veda.search_books

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.Resource
import com.alridex.veda.helper.ColorGenerator
import com.alridex.veda.search_books.adapters.ViewPagerAdapter
import com.alridex.veda.search_books.fragments.BorrowedBookListFragment
import com.alridex.veda.search_books.fragments.HistoryFragment
import com.alridex.veda.search_books.viewmodels.LibraryViewModel

class LibraryActivity : AppCompatActivity() {

    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbar: Toolbar
    lateinit var searchButton: ImageButton
    private lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        setContentView(R.layout.activity_new_library)
        appBarLayout = findViewById(R.id.appBarLayout)
        toolbar = findViewById(R.id.toolbar)
        searchButton = findViewById(R.id.btn_search)
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)

        // The viewModels delegate creates the view model lazily on first use, scoped to this
        // activity, so it survives configuration changes.
        val viewModel :LibraryViewModel by viewModels<LibraryViewModel>()

        setupAppBar()

        searchButton.setOnClickListener {
            startActivity(
                Intent(
                    activity, SearchBooksActivity::class.java
                )
            )
        }

        swipeRefreshLayout.setOnRefreshListener {
            // Each pull observes the LiveData returned by getLibraryData; the spinner stays
            // visible while the result is Loading and is hidden on either Success or Error.
            viewModel.getLibraryData().observe(activity) {
                when (it) {
                    is Resource.Error -> swipeRefreshLayout.setRefreshing(false)
                    is Resource.Loading -> {}
                    is Resource.Success -> swipeRefreshLayout.setRefreshing(false)
                }
            }
        }

        // Order matters: the pager position indexes both this list and titleList, so fragment 0
        // gets the first title.
        val fragmentList = listOf<Fragment>(BorrowedBookListFragment(), HistoryFragment())
        val titleList =
            listOf("${getString(R.string.current_borrow_list)}", "${getString(R.string.history)}")

        viewPager.adapter = ViewPagerAdapter(fragmentList, supportFragmentManager, lifecycle, null)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = titleList[position].lowercase()
            // This callback runs once per tab, so these tab styling calls are reapplied for each
            // position; the first color is the unselected text color and the second the selected
            // one.
            tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT)
            tabLayout.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE)
        }.attach()
    }

    private fun setupAppBar() {
        val preferences: SharedPreferences
        preferences =
            PreferenceManager.getDefaultSharedPreferences(this)
        // The stored value must be a string that Color.parseColor accepts, or the parse below
        // throws.
        val primaryColor = preferences.getString("primaryColor", "")
        val darkPrimaryColor = ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()
        // HSVToColor takes an HSV float array, so generateDarkColor returns HSV components rather
        // than a packed color.
        window.statusBarColor = Color.HSVToColor(darkPrimaryColor)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            appBarLayout.setBackgroundColor(Color.parseColor(primaryColor))
            title = resources.getString(R.string.library)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The up arrow closes this screen, and the item is still passed on to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
