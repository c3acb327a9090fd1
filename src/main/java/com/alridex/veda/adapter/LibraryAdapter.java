/*
 * Binds borrowed-book records to RecyclerView rows showing title, due date, issue date and return
 * state, with dates passed through Utilities.formatToClientDate. The return state comes from two
 * checks run in order on the same text view, and the result depends on whether the book is overdue
 * and whether a return date is recorded.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Library;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.VHItem> {

    private Context context;
    private List<Library> libraryList;

    public LibraryAdapter(Context context, List<Library> libraryList) {
        this.context = context;
        this.libraryList = libraryList;
    }

    @NonNull
    @Override
    public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.library_list_row, parent, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VHItem holder, int i) {
        Library library = libraryList.get(i);

        holder.bookName.setText(library.getBookName());
        holder.returnBefore.setText("Due Date: " + Utilities.formatToClientDate(library.getShouldReturnBefore()));
        holder.issuedDate.setText(context.getString(R.string.issued_date) + " " + Utilities.formatToClientDate(library.getIssuedDate()));

        // Overdue and still out gives a red indicator and an expiry message. Every other case
        // clears the tint and resets the text colour, undoing a recycled row's earlier state.
        if (library.isReturnDateExceed() && library.getReturnDate().isEmpty()) {
            holder.indicatior.setColorFilter(ContextCompat.getColor(context, R.color.red_indicator));
            holder.returnDate.setText("Return Date Expired.");
            holder.returnDate.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.indicatior.clearColorFilter();
            holder.returnDate.setTextColor(context.getResources().getColor(us.zoom.videomeetings.R.color.black));
        }

        // Runs after the block above and sets the final colour. The three cases trace as follows:
        // overdue with no return date keeps the expiry text in red; not overdue with no return
        // date reads not returned yet in red; a recorded return date shows that date in black.
        // getReturnDate must not be null, as isEmpty is called on it.
        if (library.getReturnDate().isEmpty()) {
            if (!library.isReturnDateExceed()) {
                holder.returnDate.setText("Book not returned yet");
            }
            holder.returnDate.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.returnDate.setTextColor(context.getResources().getColor(us.zoom.videomeetings.R.color.black));
            holder.returnDate.setText(context.getString(R.string.return_date) + " " + Utilities.formatToClientDate(library.getReturnDate()));
        }
    }

    @Override
    public int getItemCount() {
        return libraryList.size();
    }

    class VHItem extends RecyclerView.ViewHolder {

        private TextView bookName, returnBefore, issuedDate, returnDate, message;
        private ImageView indicatior;

        private VHItem(@NonNull View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.book_name);
            returnBefore = itemView.findViewById(R.id.return_before);
            issuedDate = itemView.findViewById(R.id.issued_date);
            returnDate = itemView.findViewById(R.id.returned_date);
            message = itemView.findViewById(androidx.transition.R.id.message);
            indicatior = itemView.findViewById(R.id.indication);
        }
    }
}
