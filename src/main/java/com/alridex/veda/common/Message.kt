/*
 * One file's upload target: put_url receives the bytes and public_url reads them back.
 */
package com.alridex.veda.common

data class Message(
    private val file: String,
    val public_url: String,
    val put_url: String
)
