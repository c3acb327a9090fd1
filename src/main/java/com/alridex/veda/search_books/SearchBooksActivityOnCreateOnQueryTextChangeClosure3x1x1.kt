package com.alridex.veda.search_books

import androidx.paging.PagingData
import com.alridex.veda.search_books.model.BookDataX

internal class SearchBooksActivityOnCreateOnQueryTextChangeClosure3x1x1(private val activity: SearchBooksActivity) :
    suspend (PagingData<BookDataX>) -> Unit {

    override suspend fun invoke(data: PagingData<BookDataX>) {
        activity.searchBookAdapter.submitData(data)
    }
}
