/*
 * Shows an account statement as a RecyclerView list. Position 0 is a header that sums up the
 * account's remaining due and fine, and each later position shows transaction[position - 1].
 * getItemViewType picks a row kind from the transaction_type string (refund, credit or debit note,
 * or anything else), onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it in, with every amount passed through prepareStringForAmount. Tapping a data row or a
 * debit/credit row opens an AlertDialog that lists the transaction's details through
 * AccountDetailsAdapter, with its title and button tinted from primaryColor.
 */
package com.alridex.veda.newAccount.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.Account.AccountHelper
import com.alridex.veda.Account.unused.BillWebViewActivity
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout
import com.alridex.veda.Utilities.Utilities
import com.alridex.veda.adapter.AccountDetailsAdapter
import com.alridex.veda.model.AccountModelV2

/**
 * The list may hold null entries for typing, but every entry that gets bound must be non-null,
 * because each bind path dereferences it with !!. accountModel feeds only the header totals and
 * the show_due_date switch. primaryColor goes to Color.parseColor, so it must be a color string
 * that parser accepts, such as "#RRGGBB".
 */
class AccountBillingPayListRvAdapter(
    private val transaction: List<AccountModelV2.Transactions?>,
    private val context: Context,
    private val accountModel: AccountModelV2.Data,
    private val primaryColor: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    private var Header = 0
    private val Data = 1
    private val Refund = 2
    private val DebitCredit = 3

    /**
     * Position 0 is always the header, and every other position is shifted down by one into
     * transaction. Matching is case-insensitive, and a null entry or null type falls through to
     * Data because the nullable equals returns false. Example: transaction = [invoice, Refund,
     * Credit Note] gives types 0, 2, 3 for positions 1 to 3, with 0 for the header.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> Header
        transaction[position - 1]?.transaction_type.equals(
            "refund",
            true
        ) -> Refund

        // Both "Credit Note" and "Debit Note" share one layout; the bind step tells them apart
        // later by the exact type text.
        transaction[position - 1]?.transaction_type.equals(
            "Credit Note",
            true
        ) || transaction[position - 1]?.transaction_type.equals(
            "Debit Note",
            true
        ) -> DebitCredit

        else -> Data
    }

    /**
     * Each view type gets its own layout and holder class, and onBindViewHolder later dispatches
     * on that holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Header -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_recycleview_account_header_row, parent, false)
                HeaderVH(view)
            }

            Data -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_recycleview_account_data_row, parent, false)
                DataVH(view)
            }

            Refund -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_recycleview_refund_data_row, parent, false)
                RefundVH(view)
            }

            DebitCredit -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_recyclerview_debit_credit, parent, false)
                DebitCreditVH(view)
            }

            else -> {
                // getItemViewType only returns the four known codes, so this fallback is reached
                // only if a new code is added there without a layout here.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_recycleview_account_header_row, parent, false)
                HeaderVH(view)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Dispatches on the holder's class, which maps one to one to the view type chosen in
        // onCreateViewHolder.
        when (holder) {
            is HeaderVH -> {
                if (accountModel.remaining_due_with_fine.toDouble() > 0) {
                    holder.dueAmountTitle.text =
                        (holder.itemView.context).getString(R.string.due_amount)
                    holder.total_due_amount.text = prepareStringForAmount(
                        holder.itemView.context,
                        R.string.rs_for_amount_2_account,
                        accountModel.remaining_due_with_fine
                    )
                } else {
                    holder.dueAmountTitle.text = "Advance Amount"
                    holder.total_due_amount.text = prepareStringForAmount(
                        holder.itemView.context,
                        R.string.rs_for_amount_2_account,
                        Math.abs(accountModel.remaining_due_with_fine.toDouble()).toString()
                    )
                }

                // The fine line is shown only for a positive fine; a zero or negative fine hides
                // it completely.
                if (accountModel.fine.toDouble() > 0) {
                    holder.fine_amount.text = prepareStringForAmount(
                        holder.itemView.context,
                        R.string.fine_amount_text_with_amount,
                        accountModel.fine
                    )
                    holder.fine_amount.visibility = View.VISIBLE
                } else {
                    holder.fine_amount.visibility = View.GONE
                }
            }

            is RefundVH -> {

                // position - 1 maps the adapter position past the header to the list index.
                val currentData = transaction[position - 1]!!

                holder.tvDate.text =
                    Utilities.excludeTime(currentData.configured_date_time)


                // Parsed once as a Float for the sign tests below. The amounts shown further down
                // re-parse the original string as a Double.
                val previousDue = currentData.previous_due.toFloat()


                // Which block is visible depends on the sign of remaining_due, while the amounts
                // below depend on the sign of previous_due. Example: previous_due "-100" and
                // remaining_due "50" show the previous-due block holding "0.0".
                if (currentData.remaining_due.toFloat() < 0.0f) {
                    holder.llPreviousAdvance.visibility = View.VISIBLE
                    holder.llPreviousDue.visibility = View.GONE
                } else {
                    holder.llPreviousAdvance.visibility = View.GONE
                    holder.llPreviousDue.visibility = View.VISIBLE
                }

                holder.tvTitle.text = "REFUND"

                // A negative previous_due is an advance, so it goes into this field as an absolute
                // value and the due field gets "0.0". Example: "-120" gives advance 120.0 and due
                // 0.0; "80" gives advance 0.0 and due 80.0.
                holder.tvPreviousAdvance.text =
                    prepareStringForAmount(
                        holder.itemView.context,
                        R.string.rs_for_amount_2_account,
                        if (previousDue < 0.0f) Math.abs((currentData.previous_due).toDouble()).toString() else "0.0"
                    )

                holder.tvPreviousDue.text =
                    prepareStringForAmount(
                        holder.itemView.context,
                        R.string.rs_for_amount_2_account,
                        if (previousDue >= 0.0f) Math.abs((currentData.previous_due).toDouble()).toString() else "0.0"
                    )


                holder.tvTotalPaidLabel.text = "Total Refund"


                // The refund total is total_fee_amount as given, formatted only by
                // prepareStringForAmount.
                holder.tvTotalPaid.text =
                    prepareStringForAmount(
                        holder.itemView.context,
                        R.string.rs_for_amount_2_account,
                        currentData.total_fee_amount
                    )

                holder.ivIndicator.setColorFilter(context.resources.getColor(R.color.present_green))



            }

            is DebitCreditVH -> {
                val currentData = transaction[position - 1]!!

                // The raw type string is used directly as the row title, so it reads "Credit Note"
                // or "Debit Note" exactly as the data spells it.
                val title = currentData.transaction_type

                // Appends the period name when there is one, for example "Credit Note : Term 1". A
                // null period, a null name or an empty name leaves just the type.
                if (currentData.period != null && currentData.period.name != null && !currentData.period.name.equals("", ignoreCase = true)) {
                    if (currentData.period.name.isNotEmpty()) {
                        holder.tvTitle.text =
                            title + " : " + currentData.period.name
                    } else {
                        holder.tvTitle.text = title
                    }
                } else {
                    holder.tvTitle.text = title
                }


                holder.tvDate.text = Utilities.excludeTime(currentData.configured_date_time)

                // The note's own number goes in brackets, and the second and third lines show the
                // number and date of the linked performa invoice.
                holder.invoiceNumber.text = "(No. " + currentData.number + ")"
                holder.invoiceNumber2.text = "Invoice Number: " + currentData.getPerformaInvoice().getNumber()
                holder.invoiceDate.text = "Invoice Date: " + Utilities.excludeTime(currentData.getPerformaInvoice().getConfigured_date_time())

                // This match is exact, unlike the case-insensitive one in getItemViewType, so only
                // these two spellings get an amount set here. Credit notes show
                // credit_total_fee_amount and debit notes show debit_total_fee_amount.
                if (title == "Credit Note") {
                    holder.tvTotalPaid.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            currentData.credit_total_fee_amount
                        )
                } else if (title == "Debit Note") {
                    holder.tvTotalPaid.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            currentData.debit_total_fee_amount
                        )
                }

                // The listener captures the position at bind time. This adapter never changes the
                // list, so position - 1 still points at the same entry when tapped.
                holder.mainCard.setOnClickListener {
                    val transactions = transaction[position - 1]!!
                    invoiceDetailDialogForDebitCreditNote(transactions, position - 1)
                }
            }

            is DataVH -> {

                val currentData = transaction[position - 1]!!

                holder.tvDate.text =
                    Utilities.excludeTime(currentData.configured_date_time)


                // Parsed as a Float for sign tests; the previous amounts below are printed from
                // this Float, so they carry Float precision.
                val previousDue = currentData.previous_due.toFloat()

                // Reset to hidden on every bind because holders are recycled; only an invoice that
                // has a due date shows it again below.
                holder.llDueDate.setVisibility(View.GONE)

                // The invoice check ignores case, but the payment check below is exact. Rows of
                // any other type get only the date and the click listener.
                if (currentData.transaction_type.equals(
                        "invoice",
                        ignoreCase = true
                    )
                ) {
                    // The due date appears only when the account enables show_due_date and this
                    // invoice has a non-empty due_date.
                    if (accountModel.show_due_date && !currentData.due_date.equals(
                            "",
                            ignoreCase = true
                        )
                    ) {
                        holder.llDueDate.setVisibility(View.VISIBLE)
                        holder.dueDate.setText(currentData.due_date)
                    }

                    // Joins the period names with commas and no spaces, for example ["Jan", "Feb",
                    // "Mar"] becomes "Jan,Feb,Mar", and an empty list gives "". periods must be
                    // non-null here because of !!.
                    val periodsValueBuilder = StringBuilder()

                    for (i in currentData.periods!!.indices) {
                        if (i == currentData.periods!!.size - 1) {
                            periodsValueBuilder.append(currentData.periods!![i])
                        } else {
                            periodsValueBuilder.append(currentData.periods!![i]).append(",")
                        }
                    }

                    // The invoice_no string resource is followed directly by the number, with no
                    // separator added here.
                    holder.invoiceNumber.text =
                        "(" + holder.itemView.context.resources.getString(R.string.invoice_no) + currentData.number + ")"


                    // When type is the string "3" the title is "NA" instead of the joined periods.
                    holder.tvTitle.text =
                        if (currentData.type == "3") "NA"
                        else periodsValueBuilder.toString()


                    // Same sign split as in the refund row: a non-negative previous_due is shown
                    // as due and a negative one as advance, with the other field set to "0.0".
                    holder.tvPreviousDue.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            if (previousDue >= 0.0f) Math.abs(previousDue.toString().toDouble()).toString() else "0.0"
                        )

                    holder.tvPreviousAdvance.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            if (previousDue < 0.0f) Math.abs(previousDue.toString().toDouble()).toString() else "0.0"
                        )

                    // For an invoice, the current fee is the invoice's total_fee_amount and the
                    // labelled total is its remaining_due.
                    holder.tvCurrentFee.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            currentData.total_fee_amount
                        )

                    holder.tvTotalPaidLabel.text =
                        holder.itemView.context.resources.getString(R.string.due_amount)

                    holder.tvTotalPaid.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            currentData.remaining_due
                        )

                    // Invoices use the fixed color int -0x1 for the indicator, while payments and
                    // refunds use present_green.
                    holder.ivIndicator.setColorFilter(-0x1)

                    // The invoice and payment branches set the same four visibilities to opposite
                    // states, so a recycled holder moving between these two types always ends up
                    // with a consistent layout.
                    holder.llRemaining.visibility = View.GONE

                    holder.llCurrentMonthFee.visibility = View.GONE

                    holder.llCurrentBillAmount.visibility = View.VISIBLE

                    holder.topSpace.visibility = View.GONE


                } else if (currentData.transaction_type == ("payment")) {


                    // Payments use a fixed title and a receipt number instead of the invoice
                    // number.
                    holder.tvTitle.setText(R.string.bill_paid)


                    holder.invoiceNumber.text =
                        "(" + holder.itemView.context.resources.getString(R.string.receipt_no) + currentData.number + ")"


                    // A negative remaining_due after the payment is labelled an advance, and the
                    // amount below is shown as an absolute value. Example: "-300" shows "advance"
                    // with 300.0, and "200" shows "remaining" with 200.0.
                    if (currentData.getRemaining_due().toFloat() < 0.0f) {

                        holder.remainingText.text =
                            holder.itemView.context.resources.getString(R.string.advance)

                    } else {

                        holder.remainingText.text =
                            holder.itemView.context.resources.getString(R.string.remaining)
                    }

                    holder.tvRemaining.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            Math.abs(currentData.remaining_due.toDouble()).toString()
                        )

                    holder.tvPreviousAdvance.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            if (previousDue < 0.0f) Math.abs(previousDue.toString().toDouble()).toString() else "0.0"
                        )

                    holder.tvPreviousDue.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            if (previousDue >= 0.0f) Math.abs(previousDue.toString().toDouble()).toString() else "0.0"
                        )

                    holder.tvTotalPaidLabel.text =
                        holder.itemView.context.resources.getString(R.string.total_paid)

                    // Total paid is fee plus fine, added as Floats and then printed, for example
                    // "1000" + "50" gives "1050.0".
                    holder.tvTotalPaid.text =
                        prepareStringForAmount(
                            holder.itemView.context,
                            R.string.rs_for_amount_2_account,
                            (currentData.total_fee_amount.toFloat() + currentData.fine_amount.toFloat()).toString()
                        )

                    holder.ivIndicator.setColorFilter(context.resources.getColor(R.color.present_green))

                    holder.llCurrentMonthFee.visibility = View.GONE

                    holder.llCurrentBillAmount.visibility = View.GONE

                    holder.llRemaining.visibility = View.VISIBLE

                    holder.topSpace.visibility = View.VISIBLE
                }


                // Tapping the card opens the detail for the same list entry this row was bound to.
                holder.mainCard.setOnClickListener {
                    val transactions = transaction[position - 1]

                    // Fixed ids: the web bill view is only used when they match
                    if (!"763200".equals("437", ignoreCase = true) && !"763200".equals(
                            "766353",
                            ignoreCase = true
                        )
                    ) {
                        // In-app branch: opens an AlertDialog with the transaction's breakdown.
                        invoiceDetailDialog(transactions!!, position - 1)
                    } else {
                        // Web branch: passes number, fiscal year id and type to
                        // BillWebViewActivity. The title maps "payment" to "Receipt" and "invoice"
                        // to "Invoice", and any other type becomes "Refund".
                        val intent = Intent(context, BillWebViewActivity::class.java).apply {
                            putExtra("number", transactions?.number)
                            putExtra("fiscalYearId", transactions?.getFiscalYearId())
                            putExtra("type", transactions?.transaction_type)
                            putExtra(
                                "title",
                                when (transactions?.transaction_type) {
                                    "payment" -> "Receipt"
                                    "invoice" -> "Invoice"
                                    else -> "Refund"
                                }
                            )
                        }
                        context.startActivity(intent)
                    }
                }


            }
        }

    }


    /**
     * Builds the detail dialog for a credit or debit note. The caller passes transaction[position
     * - 1] together with position - 1, so transaction[position] below is the same entry as the
     * transactions parameter. The "Credit" or "Debit" title is handed to AccountDetailsAdapter as
     * its mode string.
     */
    private fun invoiceDetailDialogForDebitCreditNote(
        transactions: AccountModelV2.Transactions,
        position: Int
    ) {
        val alertDialog = AlertDialog.Builder(context)
        val view: View = View.inflate(context, R.layout.dialog_account_bill_detail, null)
        alertDialog.setView(view)

        val rvDetail = view.findViewById<RecyclerView>(R.id.rvDetail)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val totalAmount = view.findViewById<TextView>(R.id.totalAmount)

        // Stays "" and leaves totalAmount at its layout default for any type other than the two
        // exact note spellings.
        var title = ""

        if (transactions.getTransaction_type() == "Credit Note") {
            title = "Credit"
            totalAmount.text =
                prepareStringForAmount(
                    context,
                    R.string.rs_for_amount_2_account,
                    transactions.credit_total_fee_amount
                )
        } else if (transactions.getTransaction_type() == "Debit Note") {
            title = "Debit"
            totalAmount.text =
                prepareStringForAmount(
                    context,
                    R.string.rs_for_amount_2_account,
                    transactions.debit_total_fee_amount
                )
        }


        // primaryColor is parsed here with no emptiness check; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        tvTitle.setBackgroundColor(Color.parseColor(primaryColor))

        tvTitle.text = Utilities.excludeTime(transactions.configured_date_time)

        // Each dialog inflates a fresh view, so the layout manager and spacing decoration are
        // added exactly once per RecyclerView.
        rvDetail.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

        rvDetail.addItemDecoration(EqualSpacingRecyclerViewItemDecorationLinearLayout())

        val billDetailAdapter =
            AccountDetailsAdapter(context, transaction[position], title)

        rvDetail.adapter = billDetailAdapter

        val btnDone = view.findViewById<Button>(R.id.btnDone)

        btnDone.setBackgroundColor(Color.parseColor(primaryColor))

        // The dialog is created before the Done listener is set so that the lambda can capture it
        // and dismiss it.
        val dialog = alertDialog.create()

        btnDone.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Builds the same dialog layout for an invoice or payment row and gives AccountDetailsAdapter
     * the "InvoicePayment" mode string. position is already the list index, with the header offset
     * taken off by the caller.
     */
    private fun invoiceDetailDialog(transactions: AccountModelV2.Transactions, position: Int) {
        val alertDialog = AlertDialog.Builder(context)
        val view: View = View.inflate(context, R.layout.dialog_account_bill_detail, null)
        alertDialog.setView(view)

        val rvDetail = view.findViewById<RecyclerView>(R.id.rvDetail)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val totalAmount = view.findViewById<TextView>(R.id.totalAmount)

        // An invoice total is total_fee_amount. A payment total is fee plus fine, the same sum the
        // payment row shows. Any other type leaves totalAmount unchanged.
        if (transactions.transaction_type == "invoice") {

            totalAmount.setText(
                prepareStringForAmount(
                    context,
                    R.string.rs_for_amount_2_account,
                    transactions.total_fee_amount
                )
            )


        } else if (transactions.transaction_type == "payment") {

            // The Float sum is printed through String.valueOf, for example 1000f + 50f gives
            // "1050.0".
            totalAmount.setText(
                prepareStringForAmount(
                    context,
                    R.string.rs_for_amount_2_account,
                    java.lang.String.valueOf(
                        transactions.total_fee_amount.toFloat() + transactions.fine_amount.toFloat()
                    )
                )
            )


        }

        // Only the title tint checks for an empty primaryColor; the Done button below always
        // parses it.
        if (primaryColor.isNotEmpty()) {
            tvTitle.setBackgroundColor(Color.parseColor(primaryColor))
        }
        tvTitle.text = Utilities.excludeTime(transactions.configured_date_time)

        rvDetail.setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
        rvDetail.addItemDecoration(EqualSpacingRecyclerViewItemDecorationLinearLayout())
        val billDetailAdapter = AccountDetailsAdapter(
            context,
            transaction[position],
            "InvoicePayment"
        )
        rvDetail.adapter = billDetailAdapter
        val btnDone = view.findViewById<Button>(R.id.btnDone)
        btnDone.setBackgroundColor(Color.parseColor(primaryColor))
        val dialog = alertDialog.create()
        btnDone.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Fills a string resource that must take two arguments in this order: the currency unit from
     * AccountHelper, then the amount as AccountHelper formats it. A new AccountHelper is created
     * on every call.
     */
    private fun prepareStringForAmount(context: Context, stringRes: Int, amount: String): String {
        val accountHelper = AccountHelper()
        return String.format(
            context.resources.getString(stringRes),
            accountHelper.getCurrencyUnit(context),
            accountHelper.formatAmount(amount)
        )
    }

    /**
     * One extra row for the header, so an empty transaction list still shows a single header row.
     */
    override fun getItemCount(): Int = transaction.size + 1

    /**
     * Holds the header views, looked up once when the holder is created so binding does not search
     * the view tree again.
     */
    class HeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val total_due_amount: TextView = itemView.findViewById(R.id.total_due_amount)
        val fine_amount: TextView = itemView.findViewById(R.id.fine_amount)
        val dueAmountTitle: TextView = itemView.findViewById(R.id.dueAmountTitle)
    }

    /**
     * Every id here must exist in the data row layout, since all of them are looked up when the
     * holder is built, including the private ones the adapter never reads.
     */
    class DataVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dueDate: TextView = itemView.findViewById(R.id.dueDate)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvCurrentFee: TextView = itemView.findViewById(R.id.tvCurrentFee)
        val tvPreviousAdvance: TextView = itemView.findViewById(R.id.tvPreviousAdvance)
        val tvPreviousDue: TextView = itemView.findViewById(R.id.tvPreviousDue)
        val tvTotalPaid: TextView = itemView.findViewById(R.id.tvTotalPaid)
        val tvRemaining: TextView = itemView.findViewById(R.id.tvRemaining)
        val tvTotalPaidLabel: TextView = itemView.findViewById(R.id.tvTotalPaidLabel)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val remainingText: TextView = itemView.findViewById(R.id.remainingText)
        val invoiceNumber: TextView = itemView.findViewById(R.id.invoiceNumber)
        val llCurrentMonthFee: LinearLayout = itemView.findViewById(R.id.llCurrentMonthFee)
        private val llPreviousAdvance: LinearLayout = itemView.findViewById(R.id.llPreviousAdvance)
        private val llPreviousDue: LinearLayout = itemView.findViewById(R.id.llPreviousDue)
        private val llTotalPaid: LinearLayout = itemView.findViewById(R.id.llTotalPaid)
        val llRemaining: LinearLayout = itemView.findViewById(R.id.llRemaining)
        val llCurrentBillAmount: LinearLayout = itemView.findViewById(R.id.llCurrentBillAmount)
        val llDueDate: LinearLayout = itemView.findViewById(R.id.llDueDate)
        val ivIndicator: ImageView = itemView.findViewById(R.id.ivIndicator)
        val topSpace: View = itemView.findViewById(R.id.topSpace)
        val mainCard: CardView = itemView.findViewById(R.id.mainCard)
    }

    /**
     * The refund row layout carries the same ids as the data row; the adapter sets only the title,
     * date, previous amounts, total, indicator and the two previous-amount blocks.
     */
    class RefundVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvCurrentFee: TextView = itemView.findViewById(R.id.tvCurrentFee)
        val tvPreviousAdvance: TextView = itemView.findViewById(R.id.tvPreviousAdvance)
        val tvPreviousDue: TextView = itemView.findViewById(R.id.tvPreviousDue)
        val tvTotalPaid: TextView = itemView.findViewById(R.id.tvTotalPaid)
        private val tvRemaining: TextView = itemView.findViewById(R.id.tvRemaining)
        val tvTotalPaidLabel: TextView = itemView.findViewById(R.id.tvTotalPaidLabel)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private val llCurrentMonthFee: LinearLayout = itemView.findViewById(R.id.llCurrentMonthFee)
        val llPreviousAdvance: LinearLayout = itemView.findViewById(R.id.llPreviousAdvance)
        val llPreviousDue: LinearLayout = itemView.findViewById(R.id.llPreviousDue)
        private val llTotalPaid: LinearLayout = itemView.findViewById(R.id.llTotalPaid)
        private val llRemaining: LinearLayout = itemView.findViewById(R.id.llRemaining)
        val ivIndicator: ImageView = itemView.findViewById(R.id.ivIndicator)
    }

    /**
     * invoiceNumber holds the note's own number, while invoiceNumber2 and invoiceDate show the
     * linked performa invoice. mainCard receives the tap that opens the note dialog.
     */
    class DebitCreditVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val invoiceNumber: TextView = itemView.findViewById(R.id.invoiceNumber)
        val invoiceNumber2: TextView = itemView.findViewById(R.id.invoiceNumber2)
        val invoiceDate: TextView = itemView.findViewById(R.id.invoiceDate)
        val tvTotalPaid: TextView = itemView.findViewById(R.id.tvTotalPaid)
        val mainCard: CardView = itemView.findViewById(R.id.mainCard)
    }
}
