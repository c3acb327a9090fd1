/*
 * Shows the user's borrowed-book history from the library data held by a shared view model,
 * switching the screen between a list, a "no books" placeholder and a spinner. The view references
 * are bound in onViewCreated, and then a single observer on libraryData drives visibility
 * according to whether the Resource is Success, Error or Loading.
 */
package com.alridex.veda.search_books.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.Resource
import com.alridex.veda.search_books.adapters.HistoryListAdapter
import com.alridex.veda.search_books.viewmodels.LibraryViewModel

class HistoryFragment : Fragment(R.layout.fragment_history) {

    /**
     * Scoped to the host activity, so this fragment reads the same libraryData instance as any
     * sibling fragment using activityViewModels.
     */
    private val viewModel: LibraryViewModel by activityViewModels()
    /**
     * These lateinit views are only assigned in onViewCreated, so touching them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var noDataPlaceHolder: RelativeLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        progressBar = view.findViewById(R.id.progressBar)
        noDataPlaceHolder = view.findViewById(R.id.no_data_placeholder)

        // Runs on every libraryData emission while this fragment's view is at least started,
        // and replays the latest value on subscription.
        viewModel.getLibraryData().observe(viewLifecycleOwner) {
            when(it) {
                is Resource.Success -> {
                    recyclerView.visibility = View.VISIBLE
                    noDataPlaceHolder.visibility = View.GONE
                    progressBar.visibility = View.GONE
                    // History items have no click action
                    recyclerView.adapter = HistoryListAdapter(requireContext(),
                        it.data.data){
                    }
                    // A new adapter and layout manager are built on each Success emission,
                    // replacing the whole list.
                    recyclerView.layoutManager = LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false)
                }
                is Resource.Error -> {
                    // Any error, whatever its cause, is presented as "no books borrowed", with the
                    // placeholder image and texts filled in here.
                    recyclerView.visibility = View.GONE
                    noDataPlaceHolder.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    val noDataIcon = noDataPlaceHolder.findViewById<ImageView>(R.id.no_data_holder_iv)
                    Glide.with(this)
                        .load(R.mipmap.no_files_found_placeholder)
                        .into(noDataIcon)
                    val noDataHeader = noDataPlaceHolder.findViewById<TextView>(R.id.no_data_header)
                    noDataHeader.setText(R.string.no_books_borrowed)
                    val noDataFooter = noDataPlaceHolder.findViewById<TextView>(R.id.no_data_footer)
                    noDataFooter.setText(R.string.no_books_borrowed_message)
                }
                is Resource.Loading -> {
                    // Loading only shows the spinner and leaves the list and placeholder as they
                    // were, so earlier content stays visible until the next result.
                    progressBar.visibility = View.VISIBLE
                }
            }

        }

    }
}
