/*
 * Suspend callback that passes each PagingData of books it receives to the activity's
 * searchBookAdapter through submitData.
 */
package com.alridex.veda.search_books

import androidx.paging.PagingData
import com.alridex.veda.search_books.model.Book

internal class SearchBooksActivityOnCreateOnQueryTextChangeClosure3x1x1(private val activity: SearchBooksActivity) :
    suspend (PagingData<Book>) -> Unit {

    override suspend fun invoke(data: PagingData<Book>) {
        activity.searchBookAdapter.submitData(data)
    }
}
