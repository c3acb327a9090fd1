/*
 * Suspend block that, for a submitted query (possibly null), collects the view model's search flow
 * and submits each emitted value to the activity's search adapter.
 */
package com.alridex.veda.search_books

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SearchBooksActivityOnCreateOnQueryTextSubmitClosure3x1(
    private val activity: SearchBooksActivity,
    private val query: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.searchBooks(activity, query).flow.collectLatest {
            activity.searchBookAdapter.submitData(it)
        }
    }
}
