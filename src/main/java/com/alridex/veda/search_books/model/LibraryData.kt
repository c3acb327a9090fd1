/*
 * One borrowed-book record: dates, overdue counts and fines are nullable strings, while book_name
 * and return_date_exceed must be present.
 */
package com.alridex.veda.search_books.model

data class LibraryData(
    val accession_number: String?,
    val book_bar_code: String?,
    val book_name: String,
    val issued_date: String?,
    val overdue_days: String?,
    val overdue_fine: String?,
    val return_date_exceed: Boolean,
    val return_fine: String?,
    val return_overdue_days: String?,
    val returned_date: String?,
    val should_return_before: String?
)
