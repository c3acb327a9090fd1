/*
 * Shows LoadHistory records as RecyclerView rows with label, formatted date and amount. New lists
 * arrive whole through setLoadList, which diffs them against the current list so only changed rows
 * update. Each row colours its amount by type, dims pending records, and hands its record to
 * onItemSelected when tapped.
 */
package com.alridex.veda.eatery.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.FormatDate
import com.alridex.veda.eatery.LoadDiffCallback
import com.alridex.veda.eatery.data.model.LoadHistory

class LoadRvAdapter (
    val onItemSelected: (LoadHistory) -> Unit
):RecyclerView.Adapter<LoadRvAdapter.ViewHolder>() {

    /**
     * Replaced wholesale, never mutated; it starts empty, so the first diff reports every record
     * as inserted.
     */
    private var loadList = listOf<LoadHistory>()

    fun setLoadList(newLoadList: List<LoadHistory>) {
        val diffCallback = LoadDiffCallback(loadList, newLoadList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The swap must happen before dispatching, because the dispatched notifications make
        // RecyclerView read getItemCount and rebind from the new list.
        loadList = newLoadList
        diffResult.dispatchUpdatesTo(this)
    }


    inner class  ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val tvVendor = itemView.findViewById<TextView>(R.id.tv_vendor)
        private val addedDate = itemView.findViewById<TextView>(R.id.tv_added_date)
        private val tvAmount = itemView.findViewById<TextView>(R.id.tv_total_amt)
        private val pendingClock = itemView.findViewById<ImageView>(R.id.pending_clock)

        /**
         * Context.getColor exists only from API 23.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun bind(loadHistory: LoadHistory){

            tvVendor.text = loadHistory.label
            // A null result from the formatter leaves the date blank.
            addedDate.text = FormatDate.formatDate(loadHistory.addedDate) ?: ""
            tvAmount.setTextColor(itemView.context.getColor(R.color.present_green))
            tvAmount.text = loadHistory.amount

            // Only the exact type "return" turns the amount red; any other value, null included,
            // keeps it green.
            if (loadHistory.type == "return") {
                tvAmount.setTextColor(itemView.context.getColor(R.color.absent_red))
            } else {
                tvAmount.setTextColor(itemView.context.getColor(R.color.present_green))
            }
            // Status "0" marks a pending load: show the clock and dim the row
            if (loadHistory.status == "0") {
                pendingClock.visibility = View.VISIBLE
                tvAmount.alpha = 0.6f
                tvVendor.alpha = 0.6f
                addedDate.alpha = 0.6f
            } else {
                pendingClock.visibility = View.GONE
                tvAmount.alpha = 1f
                tvVendor.alpha = 1f
                addedDate.alpha = 1f
            }

            // Reassigned on every bind so a recycled row reports the record it currently shows.
            itemView.setOnClickListener {
                onItemSelected(loadHistory)
            }

        }
   }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         // RecyclerView attaches the row itself, so it is inflated with the parent's layout params
         // but not added to it.
         return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.eatery_load_item, parent,false))
    }

    override fun getItemCount(): Int {
        return loadList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(loadList[position])
    }
}
