/*
 * Shows one book's details in a bottom sheet, reading everything from string arguments supplied by
 * whoever opens it. onCreateView inflates the layout. onViewCreated then looks up the TextViews,
 * copies the arguments into them, and picks an availability message from the total count.
 */
package com.alridex.veda.search_books.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alridex.st_josephs_higher_secondary_school.R

class BookDetailBottomSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_book_detail_bottom_sheet, container, false)
    }

    /**
     * These are assigned in onViewCreated, and reading one before that throws because it is
     * lateinit.
     */
    private lateinit var tvBookName: TextView
    private lateinit var tvAuthor: TextView
    private lateinit var tvBookType: TextView
    private lateinit var tvAccessionNumber: TextView
    private lateinit var tvRoom: TextView
    private lateinit var tvRackId: TextView
    private lateinit var tvStatus: TextView

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields null, which leaves the matching TextView empty.
        val bookName = arguments?.getString("book_name")
        val author = arguments?.getString("author_name")
        val bookType = arguments?.getString("book_type")
        val accessionNumber = arguments?.getString("accession_number")
        // The rack_name argument is shown in the rack id field.
        val rackId = arguments?.getString("rack_name")
        val total = arguments?.getString("total")

        tvBookName = view.findViewById(R.id.tv_book_name)
        tvAuthor = view.findViewById(R.id.tv_author)
        tvBookType = view.findViewById(R.id.tv_book_type)
        tvAccessionNumber = view.findViewById(R.id.tv_accession_number)
        tvRoom = view.findViewById(R.id.tv_room)
        tvRackId = view.findViewById(R.id.tv_rack_id)
        tvStatus = view.findViewById(R.id.tv_status)
        tvBookName.text = bookName
        tvAuthor.text = author
        tvBookType.text = bookType
        tvAccessionNumber.text = accessionNumber
        tvRackId.text = rackId
        // A null total counts as available, and only a value that parses to zero shows not
        // available. For example, "0" gives not available, while "3" or null gives available. A
        // non-numeric total makes toInt throw NumberFormatException.
        if (total != null && total.toInt() == 0) {
            tvStatus.text = getString(R.string.book_not_available)
        } else tvStatus.text = getString(R.string.book_available)
    }

}
