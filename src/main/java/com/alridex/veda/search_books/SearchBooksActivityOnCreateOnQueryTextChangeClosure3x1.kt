/*
 * Suspend block that, for changed query text, collects the view model's search flow and hands each
 * emitted value to a collector built from the activity.
 */
package com.alridex.veda.search_books

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SearchBooksActivityOnCreateOnQueryTextChangeClosure3x1(
    private val activity: SearchBooksActivity,
    private val newText: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.searchBooks(activity, newText).flow.collectLatest(
            SearchBooksActivityOnCreateOnQueryTextChangeClosure3x1x1(activity)
        )
    }
}
