/*
 * Order detail payload where every part is nullable, so a response may omit the transaction, the
 * ordered items or the refunds; snake_case keys are mapped by SerializedName.
 */
package com.alridex.veda.eatery.data.model

import com.google.gson.annotations.SerializedName

data class OrderData(
    @SerializedName("transaction_detail")
    val transactionDetail: TransactionDetail?,
    @SerializedName("actual_order_detail")
    val actualOrderDetail: List<MenuOrderDetail>?,
    @SerializedName("refund_detail")
    val refundDetail: List<RefundDetail>?
)
