/*
 * Response wrapper pairing a nullable list of BankDetail with a status string.
 */
package com.alridex.veda.eatery.data.model

data class BankDetailDto (
    var `data`: List<BankDetail>?,
    var status: String
)
