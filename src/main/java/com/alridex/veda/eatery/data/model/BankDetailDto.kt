package com.alridex.veda.eatery.data.model

data class BankDetailDto (
    var `data`: List<DataXX>?,
    var status: String
)
