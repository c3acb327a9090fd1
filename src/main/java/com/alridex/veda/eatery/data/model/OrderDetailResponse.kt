/*
 * Envelope for order details, made of a status flag, a message and an OrderData payload.
 */
package com.alridex.veda.eatery.data.model

data class OrderDetailResponse(
    var status: Boolean,
    var message: String,
    var data: OrderData,
)
