/*
 * Shows payment records in a RecyclerView, one row per list item, using the account_no_billing_rv
 * row layout. Binding reads the amount from each item's paymentDetail JSON, scales and formats it,
 * shows the pay date in client format and the gateway as the title, and tints the indicator green.
 */
package com.alridex.veda.newAccount.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.Account.unused.AccountNoBillingAdapter
import com.alridex.veda.Utilities.Utilities
import com.alridex.veda.model.NoBillingModel

import org.json.JSONException
import org.json.JSONObject

class AccountPaymentSDKPayListRvAdapter(
    private val noBillingList: List<NoBillingModel.Data>, private val context: Context
) : RecyclerView.Adapter<AccountPaymentSDKPayListRvAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.account_no_billing_rv, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        try {
            // paymentDetail is parsed as a JSON object and its amount is divided by 100, so a
            // stored "15000" becomes 150.0 before formatAmount adds grouping.
            val str = JSONObject(noBillingList[position].paymentDetail).getString("amount")
            var amount: Float = str.toFloat()
            amount = ( amount / 100)
            holder.tvTotalPaid.text = "Rs. "+ AccountNoBillingAdapter.formatAmount(amount.toString().toDouble().toString())+"/-"

        } catch (e: JSONException) {

            // A missing or malformed amount blanks the paid field, so a recycled row does not keep
            // another record's amount.
            holder.tvTotalPaid.text = ""
            e.printStackTrace()
        }
        // The title is cleared first, then overwritten below with the item's gateway.
        holder.tvTitle.text= ""

        val date = noBillingList[position].pay_date
        holder.tvDate.text= Utilities.formatToClientDate(date)

        // The indicator is green on every row, whatever the payment's outcome.
        holder.ivIndicator.setColorFilter(context.resources.getColor(R.color.present_green))

        holder.tvTitle.text = noBillingList[position].gateway


    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }
    override fun getItemCount(): Int {

        return noBillingList.size
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val tvTotalPaid: TextView = itemView.findViewById(R.id.tvTotalPaid)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivIndicator: ImageView = itemView.findViewById(R.id.ivIndicator)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)

    }


}
