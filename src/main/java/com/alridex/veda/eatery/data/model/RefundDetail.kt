/*
 * One refund with its id, its refunded menu lines and its remarks, where the refund_orders key
 * maps to refundOrders.
 */
package com.alridex.veda.eatery.data.model

import com.google.gson.annotations.SerializedName

data class RefundDetail(
    var id: String,
    @SerializedName("refund_orders")
    var refundOrders: List<MenuOrderDetail>,
    var remarks: String
)
