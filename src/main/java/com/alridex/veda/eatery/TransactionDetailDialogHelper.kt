/*
 * Builds and shows a dialog for one eatery order, with header fields from the transaction detail
 * and item rows added to a table at run time. A status of "1" lists the transaction's own menu
 * items. Any other status lists the actual order items, then one section per refund with a dotted
 * separator, a Refund title, a remarks line and the refunded items. Row cells come from each
 * item's declared fields by reflection, and a hidden header row is added last to size the columns.
 */
package com.alridex.veda.eatery

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.FormatDate
import com.alridex.veda.databinding.DialogTransactionDetailBinding
import com.alridex.veda.eatery.data.model.MenuOrderDetail
import com.alridex.veda.eatery.data.model.OrderData
import com.alridex.veda.eatery.data.model.RefundDetail

class TransactionDetailDialogHelper(private val context: Context) {
    /**
     * Rows are only ever added to this binding's table, so calling showDialog twice on one helper
     * appends the second order's rows after the first.
     */
    private val binding = DialogTransactionDetailBinding.inflate(LayoutInflater.from(context))
    private val dialog = AlertDialog.Builder(context).setView(binding.root).create()

    fun showDialog(orderData : OrderData) {
        val ids = orderData.transactionDetail
        val orders = orderData.actualOrderDetail
        val refund = orderData.refundDetail

        binding.apply {
            // With a null transaction detail the template prints the word null on both sides of
            // the bar.
            tvVendor.text = "${ids?.vendorName} | ${ids?.stallName}"
            tvAddedDate.text = FormatDate.formatDateTime(ids?.addedDate) ?: ""
            tvOrderId.text = ids?.orderId
            tvTotalAmt.text = ids?.totalAmount



            // The comparison is only true when ids is non-null, which lets the next line use ids
            // directly.
            if(ids?.status == "1"){
                addOrderDetailList(ids.menuOrderDetails, false)
            }else{
                // Null actual orders or refunds are skipped; refund sections follow the order
                // rows, in list order.
                orders?.let { addOrderDetailList(it, false) }

                refund?.let {
                    for (item in it){
                        addRefundDetail(item)
                    }
                }
            }


            closeBtn.setOnClickListener {
                dialog.dismiss()
            }

            addInvisibleRowForSpaceFormatting()

            dialog.show()
        }
    }

    private fun addRefundDetail(refundDetail: RefundDetail) {
        val title = refundDetail.remarks

        addRefundTitle(title)
        addOrderDetailList(refundDetail.refundOrders, true)
    }

    private fun addRefundTitle(title: String?) {
        val rightRow = TableRow(context)
        val tableRow = TableRow(context)


        // columnType 0 gives the title the stretching weight, and zero bottom padding keeps it
        // close to the remarks line below.
        rightRow.addView(createTextView("Refund", Typeface.BOLD, 0, paddingBottom = 0))

        tableRow.layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT
        )
        tableRow.addView(createRemarksTextView("(Remarks: $title)"))


        // The dotted line goes first so each refund section is set apart from the rows above it.
        binding.tableLayout.addView(createDottedLineView())
        binding.tableLayout.addView(rightRow)
        binding.tableLayout.addView(tableRow)
    }

    private fun addOrderDetailList(orders: List<MenuOrderDetail>, isRefund: Boolean) {
        for (item in orders) {
            val tableRow = TableRow(context).apply {
                layoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT
                )
            }

            // Cell index follows field position, so index 0 becomes the stretching first column
            // and index 2 the column tinted green in refund rows.
            val orderDetail = convertOrderDetailToList(item)

            orderDetail.forEachIndexed { index, value ->
                val textView = createTextView(
                    text = value, columnType = index, isRefund = isRefund
                )
                tableRow.addView(textView)
            }

            binding.tableLayout.addView(tableRow)

        }
    }

    // Hidden header row that keeps the column widths consistent
    private fun addInvisibleRowForSpaceFormatting() {
        val tableRow = TableRow(context)

        val menu = createTextView("Item", Typeface.BOLD, 0)
        // INVISIBLE rather than GONE keeps the label's space in the layout, so each column is at
        // least as wide as its header text.
        menu.visibility = View.INVISIBLE
        tableRow.addView(menu)

        val qty = createTextView("Quantity", Typeface.BOLD)
        qty.visibility = View.INVISIBLE
        tableRow.addView(qty)

        val subtotal = createTextView("Subtotal", Typeface.BOLD)
        subtotal.visibility = View.INVISIBLE
        tableRow.addView(subtotal)

        binding.tableLayout.addView(tableRow)
    }

    private fun createRemarksTextView(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            isSingleLine = false
            maxLines = Integer.MAX_VALUE
            ellipsize = null
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            setTypeface(null, Typeface.ITALIC)
            // Zero width with weight 1 lets the remarks take the row's leftover width and wrap
            // across lines instead of being cut off.
            layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
        }
    }

    private fun createTextView(
        text: String?,
        style: Int? = null,
        columnType: Int? = null,
        isRefund: Boolean = false,
        paddingTop : Int = 16,
        paddingBottom : Int = 16,
    ): TextView {
        return TextView(context).apply {
            this.text = text
            setPadding(0, paddingTop, 16, paddingBottom)
            style?.let { setTypeface(null, it) }
            setTextColor(context.getColor(R.color.dark_grey))

            // Only refund rows recolor column 2, overriding the dark grey set just above.
            if (isRefund && columnType == 2) {
                setTextColor(context.getColor(R.color.present_green))
            }

            // Only the first column gets MATCH_PARENT with weight 1; the others keep TableRow's
            // default sizing.
            if (columnType == 0) {
                layoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }
        }
    }

    // Each declared field of the order detail becomes one table column
    private fun convertOrderDetailToList(orderDetail: MenuOrderDetail): List<String> {
        val fields = mutableListOf<String>()
        val fieldsArray = MenuOrderDetail::class.java.declaredFields

        fieldsArray.forEach {
            it.isAccessible = true
            // A null field value becomes an empty cell rather than the text null, and still takes
            // its column.
            val value = it.get(orderDetail)?.toString() ?: ""
            fields.add(value)
        }
        return fields
    }



    private fun createDottedLineView(): TextView {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            setBackgroundResource(R.drawable.dotted_line)
        }
    }

}
