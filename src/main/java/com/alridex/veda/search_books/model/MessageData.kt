/*
 * Library payload: per-book records plus totals of borrowed books, overdue books and fine.
 */
package com.alridex.veda.search_books.model

data class MessageData(
    val data: List<LibraryData>,
    val total_borrowed_books: Int,
    val total_overdue_books: Int,
    val total_overdue_fine: Int
)
