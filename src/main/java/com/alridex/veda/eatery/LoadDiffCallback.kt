/*
 * What changed between two lists of wallet loads, for LoadRvAdapter: a load is the same item when
 * its id is, and unchanged when all its fields are.
 */
package com.alridex.veda.eatery

import androidx.recyclerview.widget.DiffUtil
import com.alridex.veda.eatery.data.model.LoadHistory

class LoadDiffCallback(
    private val oldList: List<LoadHistory>,
    private val newList: List<LoadHistory>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
