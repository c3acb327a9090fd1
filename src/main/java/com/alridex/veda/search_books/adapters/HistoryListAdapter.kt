/*
 * Lists library records that have been returned: the constructor drops records without a return
 * date, and the rest are bound into rows showing title, accession number, formatted borrow, due
 * and return dates, and a fine when the record flags a late return. Tapping a row hands its record
 * to the caller's callback.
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

class HistoryListAdapter(
    private val context: Context,
    list: List<LibraryData>?,
    private val onItemClick: (LibraryData) -> Unit
) : RecyclerView.Adapter<HistoryListAdapter.ViewHolder>() {

    /**
     * Positions index this filtered list, not the input; for example 5 records with 2 lacking a
     * return date give 3 rows. A null input stays null and yields no rows.
     */
    private val filteredBookList: List<LibraryData>? = list?.filter { !it.returned_date.isNullOrEmpty() }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.history_book_list_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return filteredBookList?.size ?: 0
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(filteredBookList?.get(position))

        // Reset on every bind so a reused row reports the record now at its position.
        holder.itemView.setOnClickListener {
            onItemClick(filteredBookList!![position])
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        private val tvAccessionNumber: TextView = itemView.findViewById(R.id.tv_accession_number)
        private val tvBorrowedDate: TextView = itemView.findViewById(R.id.tv_borrow_date)
        private val tvDueDate: TextView = itemView.findViewById(R.id.tv_due_date)
        private val tvReturnedDate: TextView = itemView.findViewById(R.id.tv_returned_date)
        private val tvFineAmount: TextView = itemView.findViewById(R.id.tv_fine_amt)

        @SuppressLint("SetTextI18n")
        @RequiresApi(Build.VERSION_CODES.O)
        fun bindView(data: LibraryData?) {

            data?.apply {
                val title = data.book_name
                // Unlike the borrowed list, this reads the accession_number field rather than the
                // bar code.
                val accession_number = data.accession_number
                val borrow_date = data.issued_date
                val due_date = data.should_return_before
                val return_date = data.returned_date

                tvTitle.text = title
                tvAccessionNumber.text = "Accession Number: $accession_number"
                tvBorrowedDate.text = "Borrowed Date: ${FormatDate.formatDate(borrow_date)}"
                tvDueDate.text = "Due Date: ${FormatDate.formatDate(due_date)}"
                tvReturnedDate.text = "Returned Date: ${FormatDate.formatDate(return_date)}"
// return_date_exceed is read from the record through apply; visibility is set in both branches
// because holders are reused, so a late-return fine never lingers on an on-time row.
if(return_date_exceed)
{
    tvFineAmount.text = "Fine Amount: ${data.return_fine}"
    tvFineAmount.visibility = View.VISIBLE
} else tvFineAmount.visibility  = View.GONE

            }
        }
    }
}
