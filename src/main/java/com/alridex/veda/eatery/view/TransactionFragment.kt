package com.alridex.veda.eatery.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alridex.veda.common.Resource
import com.alridex.veda.databinding.FragmentTransactionBinding
import com.alridex.veda.eatery.TransactionDetailDialogHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class TransactionFragment : Fragment() {

    lateinit var binding: FragmentTransactionBinding
    private val viewModel: EateryViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransactionBinding.inflate(inflater)

        // Initialize the RecyclerView and adapter
        val adapter = TransactionRvAdapter { id ->
            displayReceiptDialog(id)
        }
        binding.rvTransactionList.adapter = adapter
        binding.rvTransactionList.layoutManager = LinearLayoutManager(context)

        // Handle swipe-to-refresh
        binding.swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }

        // Collect and update the transaction list from the ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.transactionList.collectLatest { transactionList ->
                adapter.setTransactionList(transactionList)
            }
        }

        // Handle the UI state changes for loading, success, and error
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { uiState ->
                when (uiState) {
                    is Resource.Error -> {
                        // Stop the refreshing state in case of error
                        binding.swipeRefreshLayout.isRefreshing = false
                    }

                    is Resource.Loading -> {
                        // The refresh indicator is also stopped while loading
                        binding.swipeRefreshLayout.isRefreshing = false
                    }

                    is Resource.Success -> {
                        // Stop refreshing and scroll back to the top
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.rvTransactionList.scrollToPosition(0)
                    }
                    null -> {}
                }
            }
        }

        return binding.root
    }

    // Show transaction detail dialog
    private fun displayReceiptDialog(id: String) {
        lifecycleScope.launch {
            viewModel.getOrderDetail(id).collectLatest { orderDetailData ->
                // Create and show the dialog with the order details
                if (orderDetailData != null) {
                    TransactionDetailDialogHelper(requireContext()).showDialog(orderDetailData)
                }
            }
        }
    }

    // Refresh the transaction history from the ViewModel
    private fun refresh() {
        viewModel.getTransactionHistory()
    }
}
