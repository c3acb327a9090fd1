/*
 * Generic reply with a private status and a message, both nullable.
 */
package com.alridex.veda.common

data class SimpleResponse(
    private val status: String?,
    val message: String?
)
