/*
 * Room entity for wallet_table, also parsed by Gson; amount stays a string and userCode may be
 * null.
 */
package com.alridex.veda.eatery.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "wallet_table")
data class Wallet(
    @PrimaryKey
    val id : String,
    val amount: String,
    @SerializedName("added_date")
    val addedDate:String,
    @SerializedName("user_code")
    val userCode : String?
)
