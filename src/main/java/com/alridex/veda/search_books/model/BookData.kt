/*
 * Holds one page of book results, its next-page URL, and a status flag.
 */
package com.alridex.veda.search_books.model

data class BookData(
    val `data`: List<Book>?,
    val next_page_url: String,
    val status: Boolean
)
