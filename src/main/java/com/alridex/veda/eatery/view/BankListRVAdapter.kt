/*
 * Shows bank details in a RecyclerView, inflating a bank_list_item row per BankDetail with its
 * name and branch. Tapping a row passes that row's item to the listener given at construction.
 */
package com.alridex.veda.eatery.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.eatery.data.model.BankDetail

class BankListRVAdapter(
    private val context: Context,
    private val data: List<BankDetail>,
    private val itemClickListener: (BankDetail) -> Unit
) :
    RecyclerView.Adapter<BankListRVAdapter.ViewHolder>() {

    /**
     * Inner so bind can reach the adapter's itemClickListener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvBankName: TextView = itemView.findViewById(R.id.tvBankName)
        private val tvBranch: TextView = itemView.findViewById(R.id.tvBranch)

        fun bind(item: BankDetail) {
            tvBankName.text = item.bank_name
            tvBranch.text = item.branch
            // Set again on every bind, so a recycled row reports its current item.
            itemView.setOnClickListener {
                itemClickListener(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Parent with attachToRoot false gives the row its layout params; RecyclerView attaches it
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.bank_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
