/*
 * Feeds paged Book items into a RecyclerView. Each row is inflated from search_list_item and
 * filled by BookViewHolder once its item is loaded. A click reports that row's item, which is null
 * while the row is still a paging placeholder.
 */
package com.alridex.veda.search_books.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.search_books.model.Book

class SearchBookAdapter(
    private val onItemClickListener: (bookData: Book?) -> Unit
) : PagingDataAdapter<Book, BookViewHolder>(BookComparator) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.search_list_item, parent, false)
        return BookViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = getItem(position)
        book?.let {
            holder.bind(it)
        }
        // The listener is set again on every bind, so a recycled row reports the item at its
        // current position rather than one it showed earlier.
        holder.itemView.setOnClickListener {
            onItemClickListener(book)
        }
    }

    object BookComparator : DiffUtil.ItemCallback<Book>() {
        override fun areItemsTheSame(
            oldItem: Book,
            newItem: Book
        ): Boolean {
            // Rows are matched by id alone, so a book whose other fields change keeps its row and
            // is only rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: Book,
            newItem: Book
        ): Boolean {
            // Relies on Book's own equals to decide whether a matched row needs rebinding.
            return oldItem == newItem
        }

    }
}
