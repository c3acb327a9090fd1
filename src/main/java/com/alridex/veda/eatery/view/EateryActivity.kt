/*
 * The eatery wallet: the student's user code and balance (hidden or shown with the toggle), the
 * order and load history in two tabs, and the load-balance request sheet.
 */

package com.alridex.veda.eatery.view

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.material.tabs.TabLayoutMediator
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.Resource
import com.alridex.veda.databinding.ActivityEateryNewBinding
import com.alridex.veda.helper.ColorGenerator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EateryActivity : AppCompatActivity() {

    internal lateinit var binding: ActivityEateryNewBinding
    private val viewModel: EateryViewModel by viewModels()
    /**
     * Flipped by the balance toggle just before EateryActivityUpdateBalanceClosure1x1 redraws the
     * balance.
     */
    internal var isBalanceHidden = false
    private var primaryColor = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEateryNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setUpToolbar passes this value to Color.parseColor, so the stored value must be a colour
        // string such as "#3F51B5".
        primaryColor =
            PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "") ?: ""

        // setUpToolbar must come after primaryColor is read above. The observers start only after
        // the views exist.
        setUpToolbar()
        setUpViewPager()
        observeUiState()
        updateBalance()

        binding.balanceToggle.setOnClickListener {
            isBalanceHidden = !isBalanceHidden
            // Redraws at once with the wallet's current value, because the collector in
            // updateBalance runs only when a new value is emitted.
            lifecycleScope.launch {
                EateryActivityUpdateBalanceClosure1x1(this@EateryActivity).invoke(viewModel.wallet.value)
            }
        }
        binding.btnLoadBalance.setOnClickListener {
            // When the sheet calls back, both the load history and the pending-load list are
            // fetched again.
            LoadWalletBottomSheetDialog {
                viewModel.getLoadHistory()
                viewModel.getLoadPendingList()
            }.show(supportFragmentManager, "load_wallet")
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        // The status bar takes a darker shade of the theme colour: ColorGenerator returns HSV
        // values, and HSVToColor turns them into a colour int.
        window.statusBarColor =
            Color.HSVToColor(ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor())
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            binding.toolbar.toolbar.setBackgroundColor(Color.parseColor(primaryColor))
            title = getString(R.string.eatery)
        }
    }

    private fun setUpViewPager() {
        // Page order sets tab order: position 0 is TransactionFragment and position 1 is
        // LoadFragment, matching titles below.
        binding.viewPager.adapter = ViewPagerAdapter(
            listOf(TransactionFragment(), LoadFragment()),
            supportFragmentManager,
            lifecycle
        )
        val titles = listOf("Transactions", "Loads")
        // attach links the tabs to the pages. Each tab takes titles[position], so page 1 is
        // labelled "Loads".
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    private fun updateBalance() {
        lifecycleScope.launch {
            // collectLatest drops an unfinished redraw when a newer wallet value arrives. The
            // collection stops when the activity's lifecycleScope ends.
            viewModel.wallet.collectLatest(EateryActivityUpdateBalanceClosure1x1(this@EateryActivity))
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // The progress bar shows only while loading. An Error also shows its message in a
            // toast, and any other state hides the bar.
            viewModel.uiState.collectLatest { state ->
                binding.pbLoading.visibility =
                    if (state is Resource.Loading) View.VISIBLE else View.GONE
                if (state is Resource.Error) {
                    Toast.makeText(this@EateryActivity, state.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Home closes the screen, but the item still goes to super, and super's result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
