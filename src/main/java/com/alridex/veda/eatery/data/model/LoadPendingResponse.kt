package com.alridex.veda.eatery.data.model

data class LoadPendingResponse(
    var `data`: List<DataXXX>,
    var message: String,
    var status: Boolean
)
