/*
 * Room database holding the TransactionHistory and Wallet tables at schema version 1; it declares
 * no DAO accessors, and exportSchema is off.
 */
package com.alridex.veda.eatery.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

import com.alridex.veda.eatery.data.model.TransactionHistory
import com.alridex.veda.eatery.data.model.Wallet

@Database(entities = [TransactionHistory::class, Wallet::class], version = 1, exportSchema = false)
abstract class EateryDatabase : RoomDatabase() {
}
