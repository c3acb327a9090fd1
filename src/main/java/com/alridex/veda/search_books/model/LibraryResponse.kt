/*
 * Wraps a library reply: a status string and its MessageData payload.
 */
package com.alridex.veda.search_books.model

data class LibraryResponse(
    val status: String,
    val message: MessageData
)
