/*
 * Wraps a siblings reply: an optional sibling list, a status flag and an optional message.
 */
package com.alridex.veda.newAccount.model

data class SiblingsData(
    val data: List<Sibling>?,
    val status: Boolean,
    val message: String?
)
