/*
 * Signed-URL reply: one Message per file plus a private status.
 */
package com.alridex.veda.common

data class AwsUrlResponse(
    val message: List<Message>,
    private val status: String
)
