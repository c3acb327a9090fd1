/*
 * One balance-load record parsed by Gson, where SerializedName maps the snake_case JSON keys to
 * camelCase fields; status is mutable.
 */
package com.alridex.veda.eatery.data.model

import com.google.gson.annotations.SerializedName

data class LoadHistory(
    val id: String,
    val amount: String,
    var status: String,
    @SerializedName("added_date")
    val addedDate: String,

    @SerializedName("updated_date")
    val updatedDate: String,

    @SerializedName("payment_method")
    val paymentMethod: String,
    val label: String,
    val type: String
)
