/*
 * Builds paged book-search streams, each backed by BookDataSource with the given filters.
 */
package com.alridex.veda.search_books.viewmodels

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig

import com.alridex.veda.search_books.BookDataSource

class SearchBooksViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each call returns a new Pager that loads pages of 10 without placeholders and prefetches 10
     * items ahead. The factory creates a fresh source each time paging is invalidated.
     */
    fun searchBooks(context: Context, bookName: String? = null, bookRack: String? = null, bookType: String? = null) = Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = 10,
            enablePlaceholders = false
        ),
        pagingSourceFactory = { BookDataSource(
            context = context,
            bookName = bookName,
            bookRack = bookRack,
            bookType = bookType
        ) }
    )

}
