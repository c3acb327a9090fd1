/*
 * Generic load reply whose data is left untyped as Any? and may be null.
 */
package com.alridex.veda.eatery.data.model

data class LoadResponse(
    var data: Any?,
    var message: String,
    var status: Boolean
)
