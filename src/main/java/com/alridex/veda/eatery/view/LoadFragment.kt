/*
 * Shows two lists of load records on one screen: a history list whose adapter callback opens a
 * detail dialog, and a pending list whose callback does nothing. Both adapters are filled by
 * collecting flows from an activity-scoped view model, with pending items mapped to the history
 * model first. Swipe-to-refresh asks the view model to fetch both lists again, and each non-null
 * ui state stops the spinner, with success also scrolling the history list to the top.
 */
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
import com.alridex.veda.eatery.LoadDetailDialogHelper
import com.alridex.veda.eatery.data.model.mapToLoadHistory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoadFragment : Fragment() {

    /**
     * Scoped to the host activity, so the same instance and its flows are shared with other
     * fragments of that activity.
     */
    private val viewModel: EateryViewModel by activityViewModels()
    lateinit var binding: FragmentTransactionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTransactionBinding.inflate(inflater)


        val rvAdapter = LoadRvAdapter {
            LoadDetailDialogHelper(requireContext()).showDialog(it)
        }

        // The empty callback means pending rows trigger no action.
        val pendingLoadAdapter = LoadRvAdapter {}

        binding.rvTransactionList.apply {
            adapter = rvAdapter
            layoutManager = LinearLayoutManager(this@LoadFragment.context)

        }
        binding.rvLoadPendingList.apply {
            adapter = pendingLoadAdapter
            layoutManager = LinearLayoutManager(this@LoadFragment.context)
        }


        binding.swipeRefreshLayout.setOnRefreshListener{
            refresh()
        }
        observeUiState()

        // Tied to the view lifecycle, so collection stops when the view is destroyed, and
        // collectLatest drops an unfinished update once a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadList.collectLatest { loadHistoryDataItems ->
                rvAdapter.setLoadList(loadHistoryDataItems)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pendingList.collectLatest { pendingLoadList ->
                val mappedPendingLoadList = pendingLoadList.map {  it.mapToLoadHistory() }
                pendingLoadAdapter.setLoadList(mappedPendingLoadList)
            }
        }


        return binding.root

    }

    private fun observeUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest { event ->

                when (event) {
                    is Resource.Error -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }

                    is Resource.Loading -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }

                    is Resource.Success -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.rvTransactionList.scrollToPosition(0)
                    }
                    // A null state leaves the spinner and list as they are.
                    null -> {}
                }

            }
        }
    }
    /**
     * Results are not returned here; they reach the adapters through the flows collected in
     * onCreateView.
     */
    private fun refresh(){
        viewModel.getLoadHistory()
        viewModel.getLoadPendingList()

    }

}
