/*
 * Shows a bottom sheet where the user requests a wallet top-up by stepping through a two-page
 * pager: a page built from the school's bank list, then a payment document page. It collects bank
 * details from an activity-scoped view model. Once a non-empty list arrives, it builds the pager
 * and its dot indicator. An error or an empty list closes the sheet and shows an alert instead.
 * The Next button advances pages until the second page, where it validates the amount and attached
 * files held in the view model, then collects the submission flow. On success it clears the view
 * model's amount and image, confirms, runs the callback and dismisses.
 */
package com.alridex.veda.eatery.view

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.Resource
import com.alridex.veda.databinding.FragmentLoadWalletBottomSheetBinding
import com.alridex.veda.eatery.data.model.LoadBalanceFragment

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * onLoadSuccess runs only after a submission flow emits Success, just before the sheet dismisses.
 */
class LoadWalletBottomSheetDialog(val onLoadSuccess: () -> Unit)
    : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Scoped to the host activity, so addedAmount and the file list outlive this sheet; they are
     * cleared explicitly after a successful submission.
     */
    private val viewModel: LoadWalletViewModel by activityViewModels()
    private lateinit var bankListAdapter: ViewPagerAdapter
    private lateinit var sharedPreferences: SharedPreferences
    lateinit var binding: FragmentLoadWalletBottomSheetBinding
    private var primaryColor = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentLoadWalletBottomSheetBinding.inflate(layoutInflater)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        primaryColor =
            sharedPreferences.getString("primaryColor", "") ?: ""

        // Collection starts before the view is returned; the pager is only built later, when a
        // Success carrying a non-empty list arrives.
        observeBankList()

        binding.btnNext.setOnClickListener(this)

        return binding.root
    }


    private fun observeBankList() {
        // collectLatest cancels handling of an earlier emission when a newer one arrives, so only
        // the latest bank state is acted on.
        lifecycleScope.launch {
            viewModel.bankDetailResource.collectLatest { resource ->
                when(resource){
                    is Resource.Error -> {
                        showLoading(false)
                        // An error is handled the same way as an empty list: the sheet closes and
                        // the user gets an alert instead of the pager.
                        dismiss()
                        showAlertDialog("No Available Banks", "Your school hasn't added any banks yet")
                    }

                    is Resource.Loading -> {
                        showLoading(true)
                    }

                    is Resource.Success -> {
                        showLoading(false)
                        val bankList = resource.data.data
                        // A null list falls through silently, leaving the loader hidden and no
                        // pager shown.
                        if (bankList != null) {

                            if (bankList.isEmpty()) {
                                dismiss()
                                showAlertDialog("No Available Banks", "Your school hasn't added any banks yet")
                            } else {
                                binding.btnNext.visibility = View.VISIBLE
                                // Page order matters: onClick treats index 1 as the submit page
                                // and onPageSelected labels the last index as submit, and these
                                // agree only while the list holds exactly these two pages.
                                val fragmentList : List<Fragment> = listOf(
                                    LoadBalanceFragment(bankList),
                                    PaymentDocumentFragment()
                                )
                                setupViewPager(fragmentList)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupViewPager(fragmentList : List<Fragment>) {
        bankListAdapter = ViewPagerAdapter(fragmentList, requireActivity().supportFragmentManager, lifecycle)
        binding.viewPager.adapter = bankListAdapter

        // The indicator takes its page count from the adapter, so it must be set up after the
        // adapter is assigned.
        setupDotIndicator()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {


            // With two pages, position 1 labels the button as submit and position 0 labels it as
            // next.
            override fun onPageSelected(position: Int) {
                binding.pageIndicatorView.onPageSelected(position)
                val btnNextText = if (position == fragmentList.lastIndex) getString(R.string.submit) else getString(
                    R.string.next_txt)
                binding.btnNext.text = btnNextText

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Forwarding the scroll offsets lets the dots follow a partial swipe instead of
                // jumping only when a page settles.
                binding.pageIndicatorView.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }
        })
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.btnNext -> {
                // For example, a tap on page 0 moves to page 1, while a tap on page 1 validates
                // and submits instead of advancing.
                val currentPageIndex = binding.viewPager.currentItem
                val addedAmount = viewModel.addedAmount
                // the second page is the payment document page, so submit from there
                if (currentPageIndex == 1) {
                    validateAddedAmount(addedAmount)
                    return
                }
                binding.viewPager.currentItem += 1
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: a null or empty amount, then a value of
     * zero or less such as "0" or "-5", then no attached files. Only when all pass is
     * submitPaymentDocument called.
     */
    private fun validateAddedAmount(addedAmount: String?){
        when {
            addedAmount == null || addedAmount.isEmpty() -> {
                showToast("Please add the amount")
            }
            addedAmount.toInt() <= 0 -> {
                 showToast("the amount can't be 0 or negative")
            }
            viewModel.getFileList().isEmpty() -> {
                showToast("Please attach the payment screenshot")
            }
            else -> handleResult(viewModel.submitPaymentDocument())
        }
    }

    /**
     * Each validated tap calls this afresh, launching a new collector on the flow that the
     * submission returns.
     */
    private fun handleResult(result: StateFlow<Resource<String>>) {
        lifecycleScope.launch {
            result.collectLatest { resource ->
                when (resource) {
                    is Resource.Error -> {
                        Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT)
                            .show()
                        showLoading(false)
                    }
                    is Resource.Loading -> {
                        showLoading(true)
                    }
                    is Resource.Success -> {
                        // Clearing these before dismissing means a reopened sheet, which shares
                        // the same activity-scoped view model, starts without the previous amount
                        // and image.
                        viewModel.addedAmount = null
                        viewModel.addedImageUri = null
                        showLoading(false)
                        // The success payload string becomes the alert's message.
                        showAlertDialog("Load wallet requested successfully", resource.data)
                        onLoadSuccess()
                        dismiss()
                    }
                }
            }
        }
    }


    private fun showAlertDialog(title : String, message : String){
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Okay") { dialog, which ->

            }.create()
            .show()
    }

    private fun showToast(message : String){
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The home item finishes the whole host activity, then defers to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                this.activity?.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun showLoading(status: Boolean) {
        binding.pbLoading.visibility = if (status) View.VISIBLE else View.GONE
    }


    private fun setupDotIndicator() {
        binding.pageIndicatorView.apply {
            // Active dots use the colour stored under primaryColor, and inactive dots use the
            // under_line resource colour.
            val primaryColor = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(
                "primaryColor", "") ?: ""

            setSliderColor(
                requireContext().getColor(R.color.under_line),
                Color.parseColor(primaryColor)
            )

            setSliderWidth(10f)
            setSliderHeight(10f)
            setSlideMode(3)
            setIndicatorStyle(0)
            // The page size falls back to 0 when no adapter is set.
            setPageSize(binding.viewPager.adapter?.itemCount ?: 0)
            notifyDataChanged()

        }
    }
}
