/*
 * A bank account's details and QR code, with every field kept as a String.
 */
package com.alridex.veda.eatery.data.model

data class BankDetail(
    var account_name: String,
    var account_number: String,
    var bank_name: String,
    var branch: String,
    var id: String,
    var qr_code: String,
    var user_id: String
)
