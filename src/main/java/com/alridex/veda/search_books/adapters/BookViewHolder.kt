/*
 * Binds one book to a list row: title and author are copied as they are, and a status label gets a
 * colour and text for available or not available from the book's total.
 */
package com.alridex.veda.search_books.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.search_books.model.Book

class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val textViewTitle: TextView = view.findViewById(R.id.tv_title)
    private val textViewAuthor: TextView = view.findViewById(R.id.tv_author)
    private val textViewStatus: TextView = view.findViewById(R.id.tv_status)


    fun bind(book: Book) {
        textViewTitle.text = book.name
        textViewAuthor.text = book.author
        // A null total makes this comparison false, so a book without a total shows as available;
        // only a total of 0 shows as not available.
        if (book.total?.toInt() == 0) {
            textViewStatus.setBackgroundColor(
                itemView.resources.getColor(R.color.assignment_pending)
            )
            textViewStatus.text = itemView.resources.getString(R.string.book_not_available)
        } else {
            textViewStatus.setBackgroundColor(
                itemView.resources.getColor(R.color.assignment_approved)
            )
            textViewStatus.text = itemView.resources.getString(R.string.book_available)
        }
    }
}
