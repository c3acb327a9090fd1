/*
 * One ordered menu line with the item name, a fractional quantity and the total as text.
 */
package com.alridex.veda.eatery.data.model

data class MenuOrderDetail(
    val name: String,
    val quantity: Float,
    val total: String
)
