/*
 * Wallet detail reply with an untyped payload, message and status flag.
 */
package com.alridex.veda.eatery.data.model

data class StudentWalletDetailResponse(
    var data: Any?,
    var message: String,
    var status: Boolean
)
