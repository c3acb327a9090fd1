/*
 * What changed between two lists of eatery orders, for TransactionRvAdapter: an order is the same
 * item when its id is, and unchanged when all its fields are.
 */
package com.alridex.veda.eatery

import androidx.recyclerview.widget.DiffUtil
import com.alridex.veda.eatery.data.model.TransactionHistory

class TransactionDiffCallback(
    private val oldList: List<TransactionHistory>,
    private val newList: List<TransactionHistory>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
