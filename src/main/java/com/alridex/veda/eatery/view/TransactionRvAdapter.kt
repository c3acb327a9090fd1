/*
 * Shows transaction history rows in a RecyclerView and replaces the list through DiffUtil so only
 * changed rows are redrawn. setTransactionList diffs the current list against the new one, swaps
 * it in, then dispatches the changes. onCreateViewHolder inflates a row and onBindViewHolder hands
 * the item at that position to ViewHolder.bind. Tapping a row passes its id to the onItemSelected
 * callback.
 */
package com.alridex.veda.eatery.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.FormatDate
import com.alridex.veda.eatery.TransactionDiffCallback
import com.alridex.veda.eatery.data.model.TransactionHistory

class TransactionRvAdapter(val onItemSelected: (String) -> Unit) :
    RecyclerView.Adapter<TransactionRvAdapter.ViewHolder>() {

    private var transactionList: List<TransactionHistory> = emptyList()

    fun setTransactionList(newTransactionList: List<TransactionHistory>) {
        // Use DiffUtil to calculate the difference between the old and new list
        val diffResult = DiffUtil.calculateDiff(
            TransactionDiffCallback(transactionList, newTransactionList)
        )
        transactionList = newTransactionList

        // Apply the changes to the adapter
        diffResult.dispatchUpdatesTo(this)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvVendor: TextView = itemView.findViewById(R.id.tv_vendor)
        private val tvAddedDate: TextView = itemView.findViewById(R.id.tv_added_date)
        private val tvTotalAmt: TextView = itemView.findViewById(R.id.tv_total_amt)

        fun bind(transactionHistory: TransactionHistory) {
            tvVendor.text = "${transactionHistory.vendorName} | ${transactionHistory.stallName}"
            tvAddedDate.text = FormatDate.formatDate(transactionHistory.addedDate) ?: ""

            // Only the exact string "1" counts as complimentary; any other value shows totalAmount
            // in red.
            if (transactionHistory.complimentary == "1") {
                tvTotalAmt.text = itemView.context.getString(R.string.complimentary)
                tvTotalAmt.setTextColor(itemView.context.getColor(R.color.green))
            } else {
                tvTotalAmt.text = transactionHistory.totalAmount
                tvTotalAmt.setTextColor(itemView.context.getColor(R.color.absent_red))
            }
            // Set again on every bind so a recycled holder reports the id of the item it now
            // shows.
            itemView.setOnClickListener {
                onItemSelected(transactionHistory.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.eatery_transaction_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return transactionList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(transactionList[position])
    }
}
