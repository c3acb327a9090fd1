/*
 * Shows a student's absence notes in a RecyclerView, one card per AttendanceModel. Each card shows
 * the capitalised cause, the details, the date range with a day count, and an approval badge. It
 * also shows a horizontal strip of attached images when the note has any. The bar is tinted with
 * the primaryColor preference, and tapping a card opens a dialog built from the same note fields.
 * The image strip casts the adapter's Context to the AbsentNote activity, so the adapter must be
 * created with that activity.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AttendanceModel;

import java.util.ArrayList;
import java.util.List;

public class AbsentNoteListAdapter extends RecyclerView.Adapter<AbsentNoteListAdapter.AbsentListViewHolder> {
    private Context context;
    private List<AttendanceModel> attendanceModelList;
    private String primaryColor;

    public AbsentNoteListAdapter(Context context, List<AttendanceModel> attendanceModelList) {
        this.context = context;
        this.attendanceModelList = attendanceModelList;
        // Color.parseColor throws on a string it cannot parse, so this stored value must be a
        // colour such as "#RRGGBB" before any row or dialog is shown.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(context).getString("primaryColor","");
    }

    private void prepareAddImageAdapter(AbsentListViewHolder holder1,ArrayList<AssignmentFile> addImageModelList) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(holder1.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder1.recycler_view_new_style.setLayoutManager(layoutManager);
        // Holders are recycled and this runs on every bind, so the spacing decoration is added
        // only once; otherwise each rebind would stack another gap.
        if (holder1.recycler_view_new_style.getItemDecorationCount() == 0) {
            holder1.recycler_view_new_style.addItemDecoration( new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10,0,20,0));
        }

        // The list is copied into an Object list because that is the element type the image
        // adapter is built with.
        ArrayList<Object> i = new ArrayList<>(addImageModelList);
        // Throws ClassCastException unless the Context given to this adapter is an AbsentNote
        // activity.
        AddedImageVedaAdapter addedImageAdapter = new AddedImageVedaAdapter((AbsentNote) context, i);
        holder1.recycler_view_new_style.setAdapter(addedImageAdapter);
    }

    @Override
    public AbsentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.absent_note_detail, parent, false);
        return new AbsentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AbsentListViewHolder holder, int position) {

        final AttendanceModel attendanceModel = attendanceModelList.get(position);

        // Reset first because a recycled holder may still show the remarks of a declined note from
        // an earlier row.
        holder.declinedBecause.setVisibility(View.GONE);
        // getApprovedStatus must not be null here; any non-empty status is shown as a badge.
        if (!attendanceModel.getApprovedStatus().isEmpty() && !attendanceModel.getApprovedStatus().equalsIgnoreCase("")) {
            holder.approveStatus.setVisibility(View.VISIBLE);
            holder.approveStatus.setText(attendanceModel.getApprovedStatus());
            // The match ignores case, so "Accepted" and "accepted" both give the green badge;
            // "Declined" gives red and also shows the remarks explaining why.
            if (attendanceModel.getApprovedStatus().equalsIgnoreCase("Accepted")) {
                holder.approveStatus.setBackgroundColor(Color.parseColor("#008000"));
                holder.declinedBecause.setVisibility(View.GONE);
            } else if (attendanceModel.getApprovedStatus().equalsIgnoreCase("Declined")) {
                holder.approveStatus.setBackgroundColor(Color.RED);
                holder.declinedBecause.setVisibility(View.VISIBLE);
                holder.declinedBecause.setText(attendanceModel.getRemarks());
            }
        } else {
            holder.approveStatus.setVisibility(View.GONE);

        }








        if (attendanceModel.getCause() != null){
            // Upper-cases only the first character, so "fever" becomes "Fever" and the rest is
            // kept as given.
            String absentCause = attendanceModel.getCause().substring(0,1).toUpperCase()+attendanceModel.getCause().substring(1);
            holder.cause.setText(absentCause);
        }
        holder.details.setText(attendanceModel.getDetail());
        // The dates are formatted by Utilities, and the day difference is computed from the same
        // two dates after Utilities.formatDate.
        holder.date.setText(("Leave Date :")+ Utilities.formatToLeaveNoteDate(attendanceModel.getAbsentFrom()) + " - " + Utilities.formatToLeaveNoteDate(attendanceModel.getAbsentTo())
        + " (" +Utilities.getDifferenceDays(Utilities.formatDate(attendanceModel.getAbsentFrom()),Utilities.formatDate(attendanceModel.getAbsentTo()))+")");
        holder.viewLine.setBackgroundColor(Color.parseColor(primaryColor));
        holder.viewLine.setAlpha(0.7f);

        // The image strip is set up and shown only for notes that have attachments, and is hidden
        // otherwise so a recycled holder drops old images.
        if (attendanceModel.getImageList().size()>0){
            prepareAddImageAdapter(holder,attendanceModel.getImageList());
            holder.recycler_view_new_style.setVisibility(View.VISIBLE);
        }else {
            holder.recycler_view_new_style.setVisibility(View.GONE);
        }


        // The listener captures this row's model, so the dialog shows the note bound at this
        // position.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescriptionDialog(attendanceModel.getCause(), attendanceModel.getDetail(),attendanceModel.getAbsentFrom(),attendanceModel.getAbsentTo());
            }
        });
    }

    @Override
    public int getItemCount() {
        return attendanceModelList.size();
    }

    /**
     * Looks up the card's views once so each bind only fills them.
     */
    class AbsentListViewHolder extends RecyclerView.ViewHolder {
        protected TextView cause;
        private TextView details;
        protected TextView date;
        protected LinearLayout parent;
        private View viewLine;
        private RecyclerView recycler_view_new_style;
        private TextView declinedBecause;
        private Button approveStatus;

        private AbsentListViewHolder(View itemView) {
            super(itemView);
            this.parent = itemView.findViewById(R.id.parent);
            this.date = itemView.findViewById(R.id.date);
            this.cause = itemView.findViewById(R.id.cause);
            this.details = itemView.findViewById(R.id.details);
            this.viewLine = itemView.findViewById(R.id.view);
            this.recycler_view_new_style = itemView.findViewById(R.id.recycler_view_new_style);
            this.declinedBecause = itemView.findViewById(R.id.declined_because);
            this.approveStatus = itemView.findViewById(R.id.approveStatus);
        }
    }

    /**
     * The title parameter receives the note's cause, and the dialog repeats the date range with
     * the day count on its own line.
     */
    private void showDescriptionDialog(String title, String description,String from,String to) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.absent_note_description, null);
        TextView caseTextview = view.findViewById(R.id.cause);
        TextView detailTextview = view.findViewById(R.id.detail);
        TextView date =  view.findViewById(R.id.date_range);
        Button done = view.findViewById(R.id.done);
        date.setText(Utilities.formatToLeaveNoteDate(from) + " - " + Utilities.formatToLeaveNoteDate(to)
                + "\n" + " (" + Utilities.getDifferenceDays(Utilities.formatDate(from),Utilities.formatDate(to)) + ")");

        // MULTIPLY blends the button drawable with primaryColor, so the button takes the theme
        // colour while keeping its shape and shading.
        Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_button);
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY));
        done.setBackground(drawable);

        caseTextview.setText(title);
        detailTextview.setText(description);
        caseTextview.setBackgroundColor(Color.parseColor(primaryColor));
        alert.setView(view);
        final AlertDialog alertDialog = alert.create();
        alertDialog.show();

        // Done only closes the dialog and changes nothing in the list.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


}
