/*
 * Shows the user's currently borrowed library books from the activity-scoped LibraryViewModel,
 * with counters for books borrowed, overdue books and fine amount, and schedules one return
 * reminder alarm per book. On each successful result it cancels every existing reminder, keeps
 * only entries with no returned_date, derives the overdue subset, fills the counters and the list,
 * and then adds a reminder for each book that has a due date. Tapping the borrowed or overdue
 * panel swaps the list adapter between those two lists and moves the tinted highlight.
 * getCurrentTime and formatDate together give today's date at local midnight, which the reminder
 * code compares due dates against.
 */
package com.alridex.veda.search_books.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alridex.st_josephs_higher_secondary_school.R
import com.alridex.veda.common.Resource
import com.alridex.veda.helper.LibraryAlarmUtils
import com.alridex.veda.search_books.adapters.BorrowedListAdapter
import com.alridex.veda.search_books.model.LibraryData
import com.alridex.veda.search_books.viewmodels.LibraryViewModel
import com.alridex.veda.services.LibraryBookReminderService
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BorrowedBookListFragment : Fragment(R.layout.fragment_current_borrowed_list) {
    lateinit var primaryColor: String
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var noDataPlaceHolder: RelativeLayout

    lateinit var llBooksBorrowed: LinearLayout
    lateinit var llOverdue: LinearLayout
    lateinit var tvBooksBorrowedCounter: TextView
    lateinit var tvOverdueCounter: TextView
    lateinit var tvFineAmountCounter: TextView

    /**
     * Both lists are replaced on every Success and read by the panel click listeners; they stay
     * null until the first Success arrives.
     */
    private var bookListWithoutHistory: List<LibraryData>? = null
    private var filteredBookList: List<LibraryData>? = null
    /**
     * Added to the current time for each alarm id, so reminders created in the same millisecond
     * during one loop still get different ids.
     */
    private var alarmIdOffset = 0

    lateinit var llFineAmount: LinearLayout

    private val viewModel: LibraryViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        progressBar = view.findViewById(R.id.progressBar)
        noDataPlaceHolder = view.findViewById(R.id.no_data_placeholder)

        llBooksBorrowed = view.findViewById(R.id.ll_books_borrowed)
        llOverdue = view.findViewById(R.id.ll_overdue)
        llFineAmount = view.findViewById(R.id.ll_fine_amt)

        tvBooksBorrowedCounter = view.findViewById(R.id.tv_books_borrowed_counter)
        tvOverdueCounter = view.findViewById(R.id.tv_overdue_counter)
        tvFineAmountCounter = view.findViewById(R.id.tv_fine_amt_counter)

        // The stored value must be a color string that Color.parseColor accepts, such as #RRGGBB,
        // or view creation fails on the next line.
        primaryColor =
                PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("primaryColor", "")!!

        val colorInt = Color.parseColor(primaryColor)
        // Alpha 25 out of 255 gives roughly a ten percent tint of the primary color for the
        // selected panel.
        val transparentPrimaryColor = ColorUtils.setAlphaComponent(colorInt, 25)

        viewModel.getLibraryData().observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {

                    // Cancelling first means each new result replaces the scheduled reminders
                    // instead of adding to the ones from an earlier result.
                    cancelAllAlarm()

                    recyclerView.visibility = View.VISIBLE
                    noDataPlaceHolder.visibility = View.GONE
                    progressBar.visibility = View.GONE

                    val data = it.data.data

                    val tempList = ArrayList<LibraryData>()
                    for(borrowed in data){
                        // Entries with a returned date count as history; only null or empty ones
                        // are still out.
                        if(borrowed.returned_date.isNullOrEmpty())
                            tempList.add(borrowed)
                    }

                    bookListWithoutHistory = tempList

                    // overdue_days must be non-null for every current book; only books with a
                    // value above zero go into the overdue list.
                    filteredBookList = bookListWithoutHistory?.filter { data ->
                        data.overdue_days!!.toInt() > 0
                    }

                    tvBooksBorrowedCounter.text = bookListWithoutHistory?.size.toString()
                    // These two counters come from the response totals rather than from counting
                    // filteredBookList.
                    tvOverdueCounter.text = it.data.total_overdue_books.toString()
                    tvFineAmountCounter.text = it.data.total_overdue_fine.toString()

                    // The item callback is empty, so tapping a row does nothing in this screen.
                    recyclerView.adapter = BorrowedListAdapter(requireContext(), bookListWithoutHistory){

                    }
                    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                    // Only books with a due date get a reminder; a blank should_return_before is
                    // skipped.
                    for(data in bookListWithoutHistory!!){
                        if(!data.should_return_before.isNullOrEmpty()){
                            setLibraryBookReturnDateReminder(data.should_return_before, data.book_name)
                        }
                    }
                }

                is Resource.Loading -> {
                    // The list and placeholder keep whatever visibility the previous state left
                    // them in.
                    progressBar.visibility = View.VISIBLE
                }

                is Resource.Error -> {
                    // Any error is shown as the empty "no books borrowed" placeholder rather than
                    // a separate error message.
                    recyclerView.visibility = View.GONE
                    noDataPlaceHolder.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE

                    val noDataHolderImageView =
                        noDataPlaceHolder.findViewById<ImageView>(R.id.no_data_holder_iv)

                    Glide.with(this).load(R.mipmap.no_files_found_placeholder)
                        .into(noDataHolderImageView)

                    noDataPlaceHolder.findViewById<TextView>(R.id.no_data_header).setText(R.string.no_books_borrowed)
                    noDataPlaceHolder.findViewById<TextView>(R.id.no_data_footer).setText(R.string.no_books_borrowed_message)
                }
            }
        }

        llBooksBorrowed.setBackgroundColor(transparentPrimaryColor)
        tvBooksBorrowedCounter.setTextColor(colorInt)
        tvOverdueCounter.setTextColor(colorInt)
        tvFineAmountCounter.setTextColor(colorInt)
        
        // The listeners read the fields set by the latest Success, so the lists they show follow
        // the most recent data.
        llBooksBorrowed.setOnClickListener {
            recyclerView.adapter = BorrowedListAdapter(requireContext(), bookListWithoutHistory){

            }
            it.setBackgroundColor(transparentPrimaryColor)
            llOverdue.setBackgroundColor(resources.getColor(R.color.white))
        }

        llOverdue.setOnClickListener {
            recyclerView.adapter = BorrowedListAdapter(requireContext(), filteredBookList){

            }
            it.setBackgroundColor(transparentPrimaryColor)
            llBooksBorrowed.setBackgroundColor(resources.getColor(R.color.white))
        }
    }

    /**
     * Parses a yyyy-MM-dd due date and, if it is later than today's midnight, schedules a reminder
     * alarm that starts LibraryBookReminderService with a title and message.
     */
    private fun setLibraryBookReturnDateReminder(shouldReturnDate: String, bookName: String) {
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val date = simpleDateFormat.parse(shouldReturnDate)
            // A book due today is not after today's midnight, so it gets no reminder; the earliest
            // due date reached here is tomorrow, whose reminder time is 07:00 today and may
            // already have passed.
            if (date.after(getCurrentTime())) {

                // Remind at 07:00 on the day before the return date
                val calendar = Calendar.getInstance()
                calendar.time = date
                calendar.add(Calendar.DATE, -1)
                calendar.add(Calendar.HOUR_OF_DAY, 7)

                val intent = Intent(context, LibraryBookReminderService::class.java)
                // The "date" extra carries the notification title followed by the book name.
                intent.putExtra(
                    "date",
                    getString(R.string.library_reminder_notification_title) + bookName
                )
                intent.putExtra(
                    "message",
                    getString(R.string.library_reminder_notification_message)
                )

                // toInt keeps only the low 32 bits of the millisecond sum.
                val id = (System.currentTimeMillis() + alarmIdOffset++).toInt()

                if(calendar.time.time>1){
                    LibraryAlarmUtils.addAlarm(context, intent, id, calendar.time.time)
                }

            }
        } catch (e: Exception) {
            // Parse failures and any other exception only skip this book's reminder; the loop in
            // onViewCreated goes on with the next book.
            e.printStackTrace()
        }
    }

    /**
     * Every reminder is cancelled through one intent aimed at LibraryBookReminderService, without
     * naming the individual alarm ids.
     */
    private fun cancelAllAlarm() {
        val intent = Intent(context, LibraryBookReminderService::class.java)
        LibraryAlarmUtils.cancelAllAlarms(context, intent)
    }

    /**
     * Builds today's date as an unpadded year-month-day string, pads it through formatDate, and
     * parses it back, giving a Date at local midnight.
     */
    private fun getCurrentTime(): Date? {

        val c = Calendar.getInstance()
        val todayDay = c[Calendar.DATE].toString()
        // Calendar months start at 0, so month index 2 becomes "3"; with day 5 the string ends
        // "-3-5" and formatDate turns it into "-03-05".
        val todayMonth = (c[Calendar.MONTH] + 1).toString()
        val todayYear = c[Calendar.YEAR].toString()
        val date_ship_millis: Date?
        val sdf =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        date_ship_millis =
            sdf.parse(formatDate("$todayYear-$todayMonth-$todayDay"))
        return date_ship_millis
    }

    /**
     * Parses with a single-letter day pattern and reformats with two-digit fields; on a
     * ParseException it returns the empty string, which makes the later parse in getCurrentTime
     * throw.
     */
    private fun formatDate(input: String): String {
        var formattedDate = ""
        try {
            val originalFormat =
                SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH)
            val targetFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val date = originalFormat.parse(input)
            formattedDate = targetFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedDate
    }
}
