/*
 * Maps one transaction from JSON through Gson; amounts, quantity and dates stay strings, and
 * ordered items nest as a list.
 */
package com.alridex.veda.eatery.data.model

import com.google.gson.annotations.SerializedName

data class TransactionDetail(
    val id: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("total_amount")
    val totalAmount: String,
    @SerializedName("order_details")
    val menuOrderDetails: List<MenuOrderDetail>,
    val quantity: String,
    @SerializedName("vendor_name")
    val vendorName: String,
    @SerializedName("stall_name")
    val stallName: String,
    val status: String,
    @SerializedName("added_date")
    val addedDate: String,
    @SerializedName("updated_date")
    val updatedDate: String
)
