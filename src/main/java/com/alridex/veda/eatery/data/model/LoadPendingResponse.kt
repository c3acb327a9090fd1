/*
 * API envelope holding pending load requests, a message and a boolean status.
 */
package com.alridex.veda.eatery.data.model

data class LoadPendingResponse(
    var `data`: List<PendingLoadRequest>,
    var message: String,
    var status: Boolean
)
