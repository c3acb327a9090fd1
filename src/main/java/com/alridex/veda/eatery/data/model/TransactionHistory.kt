/*
 * One transaction history row, stored by Room in transaction_history_table and read from JSON by
 * Gson through its snake_case keys.
 */
package com.alridex.veda.eatery.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "transaction_history_table")
data class TransactionHistory(
    @PrimaryKey
    val id: String,
    @SerializedName("vendor_name")
    val vendorName: String,
    @SerializedName("stall_name")
    val stallName: String,
    @SerializedName("added_date")
    val addedDate: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("total_amount")
    val totalAmount: String,
    @SerializedName("net_amount")
    val netAmount: String,
    val discount: String,
    val complimentary: String
)
