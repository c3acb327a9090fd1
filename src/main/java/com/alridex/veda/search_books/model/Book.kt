/*
 * Room table row for one book: id is the primary key, and total alone may be null.
 */
package com.alridex.veda.search_books.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Book(
    @PrimaryKey
    val id: String,
    val name: String,
    val accession_number: String,
    val author: String,
    val publisher: String,
    val edition: String,
    val rack_name: String,
    val book_type: String,
    val total: String?
)
