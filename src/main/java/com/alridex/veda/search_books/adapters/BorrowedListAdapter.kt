/*
 * Lists borrowed library records in a RecyclerView: each row shows title, accession number,
 * formatted borrow and due dates, and fine details only when overdue. Rows are inflated from one
 * layout and filled by the nested holder. Tapping a row hands its record to the caller's callback.
 * A null list is treated as empty.
 */
package com.alridex.veda.search_books.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.FormatDate
import com.alridex.veda.search_books.model.LibraryData

class BorrowedListAdapter(
    private val context: Context,
    private val bookList: List<LibraryData>?,
    private val onItemClick: (LibraryData) -> Unit
) : RecyclerView.Adapter<BorrowedListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.borrow_book_list_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound.
        return bookList?.size ?: 0
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(bookList?.get(position))

        // The listener is reset on every bind, so a recycled row reports the record of its current
        // position, not an earlier one.
        holder.itemView.setOnClickListener {
            onItemClick(bookList!![position])
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvAccessionNumber: TextView = itemView.findViewById(R.id.tv_accession_number)
        private val tvBorrowDate: TextView = itemView.findViewById(R.id.tv_borrow_date)
        private val tvDueDate: TextView = itemView.findViewById(R.id.tv_due_date)
        private val tvFineAmt: TextView = itemView.findViewById(R.id.tv_fine_amt)
        private val tvDaysOverdue: TextView = itemView.findViewById(R.id.tv_overdue)

        @SuppressLint("SetTextI18n")
        @RequiresApi(Build.VERSION_CODES.O)
        fun bindView(data: LibraryData?) {

            // A null record leaves the row's views as they were.
            data?.apply {
                val title = data.book_name
                val accession_number = data.book_bar_code
                val borrow_date = data.issued_date
                val due_date = data.should_return_before

                tvTitle.text = title
                // The accession number shown here comes from the record's bar code field.
                tvAccessionNumber.text = "Accession Number: ${accession_number}"

                tvBorrowDate.text = "Borrowed Date: ${FormatDate.formatDate(borrow_date)}"
                tvDueDate.text = "Due Date: ${FormatDate.formatDate(due_date)}"

                val days = data.overdue_days!!.toInt()
                // Visibility is set in both branches because holders are reused; for example
                // overdue days of 3 shows both fine lines, while 0 hides them.
                if (days > 0) {
                    tvFineAmt.text = "Fine Amount: ${data.overdue_fine}"
                    tvDaysOverdue.text = "Days Overdue: ${data.overdue_days}"
                    tvFineAmt.visibility = View.VISIBLE
                    tvDaysOverdue.visibility = View.VISIBLE
                } else {
                    tvFineAmt.visibility = View.GONE
                    tvDaysOverdue.visibility = View.GONE
                }
            }
        }
    }
}
