/*
 * Shows the records of one category inside a RecordAdapter row and turns taps into calls on
 * RecordsCallbackListeners. Each bound row fills the date, teacher, remarks and first description
 * entry, then sets the accept, reject and add-remarks controls from the record's accepted and
 * remarks values. Every control reports the record id together with the category index given at
 * construction and the row's own position, so the host can find the record in both levels of list.
 * Tapping the card opens a bottom sheet that lists the record's image entries.
 */
package com.alridex.veda.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    List<RecordModel.Records> recordsDetailList = new ArrayList<>();
    /**
     * Index of the enclosing category row in RecordAdapter, passed back unchanged in every
     * callback.
     */
    int parentPosition;
    RecordsCallbackListeners recordsCallbackListeners;

    public RecordDetailAdapter(Context context, List<RecordModel.Records> recordsList, int position, RecordsCallbackListeners recordsCallbackListeners) {
        this.context = context;
        this.recordsDetailList = recordsList;
        this.parentPosition = position;
        this.recordsCallbackListeners = recordsCallbackListeners;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VHItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.record_type2_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {

            VHItem viewHolder = (VHItem) holder;

            RecordModel.Records records = recordsDetailList.get(position);
            viewHolder.issuedDate.setText("Issued On: " + Utilities.formatToClientDate(String.valueOf(records.getDate())));
            viewHolder.meritBy.setText(records.getTeacher());
            viewHolder.remarks.setText("Remarks : " + records.getStudentRemarks());
            //setup description
            if (!records.getDescription().isEmpty()) {
                // Only the first description entry is shown, as "title: value"; an empty list
                // clears the text so a reused row shows no old description.
                viewHolder.description.setText(records.getDescription().get(0).getTitle() + ": " + records.getDescription().get(0).getValue());
            } else {
                viewHolder.description.setText("");
            }

            viewHolder.parentLayoutCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this bind's record, so each rebind replaces it with
                    // the current record.
                    showDialog(records.getImageRecords(), records.getTeacher());
                }
            });

            //button
            if (records.getStudentRemarks().equalsIgnoreCase("")) {
                viewHolder.addRemarksTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.addRemarksTv.setVisibility(View.GONE);
            }

            // An empty accepted value means undecided and shows both buttons with the separator;
            // "1" shows only the accept view carrying the status name, and "0" shows only the
            // reject view carrying it.
            if (records.getAccepted().equalsIgnoreCase("")) {
                // The labels are restored from the holder's saved copies, because a reused row may
                // still show a status name in these views.
                viewHolder.acceptTv.setText(viewHolder.acceptLabel);
                viewHolder.rejectTv.setText(viewHolder.rejectLabel);
                viewHolder.acceptTv.setVisibility(View.VISIBLE);
                viewHolder.rejectTv.setVisibility(View.VISIBLE);
                viewHolder.btnSeparator.setVisibility(View.VISIBLE);
            } else if (records.getAccepted().equalsIgnoreCase("1")) {
                viewHolder.acceptTv.setText(records.getAcceptedStatusName());
                viewHolder.acceptTv.setVisibility(View.VISIBLE);
                viewHolder.rejectTv.setVisibility(View.GONE);
                viewHolder.btnSeparator.setVisibility(View.GONE);
            } else if (records.getAccepted().equalsIgnoreCase("0")) {
                viewHolder.acceptTv.setVisibility(View.GONE);
                viewHolder.rejectTv.setText(records.getAcceptedStatusName());
                viewHolder.rejectTv.setVisibility(View.VISIBLE);
                viewHolder.btnSeparator.setVisibility(View.GONE);
            }

            // Click Callbacks
            viewHolder.acceptTv.setOnClickListener(view -> recordsCallbackListeners.onAcceptClicked(records.getRecordId(), parentPosition, position));
            // position is captured at bind time and sent as the child index along with the record
            // id and parentPosition.
            viewHolder.rejectTv.setOnClickListener(view -> recordsCallbackListeners.onRejectClicked(records.getRecordId(), parentPosition, position));
            viewHolder.addRemarksTv.setOnClickListener(view -> recordsCallbackListeners.onAddRemarksClicked(records.getRecordId(), parentPosition, position));
        }
    }

    @Override
    public int getItemCount() {
        return recordsDetailList.size();
    }

    private class VHItem extends RecyclerView.ViewHolder {
        private View btnSeparator;
        private TextView meritBy;
        private TextView issuedDate;
        private TextView description;
        private TextView remarks;
        private TextView addRemarksTv;
        private TextView acceptTv;
        /**
         * Text of acceptTv as inflated, saved before any bind overwrites it with a status name.
         */
        private CharSequence acceptLabel;
        private TextView rejectTv;
        private CharSequence rejectLabel;
        private CardView parentLayoutCV;

        public VHItem(@NonNull View itemView) {
            super(itemView);
            btnSeparator = itemView.findViewById(R.id.btnSeparator);
            meritBy = itemView.findViewById(R.id.meritBy);
            issuedDate = itemView.findViewById(R.id.issuedDate);
            description = itemView.findViewById(R.id.description);
            remarks = itemView.findViewById(R.id.remarks);
            addRemarksTv = itemView.findViewById(R.id.addRemarksTv);
            acceptTv = itemView.findViewById(R.id.acceptTv);
            acceptLabel = acceptTv.getText();
            rejectTv = itemView.findViewById(R.id.rejectTv);
            rejectLabel = rejectTv.getText();
            parentLayoutCV = itemView.findViewById(R.id.parentLayoutCV);
        }
    }


    /**
     * Builds a new bottom sheet on each call; the image list is attached only when a teacher name
     * is present, otherwise the sheet shows just its layout.
     */
    public void showDialog(List<RecordModel.ImageRecords> imgRecordsList, String teacherName) {
        final BottomSheetDialog mDialog = new BottomSheetDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_student_record_detail, null);

        mDialog.setContentView(v);
        TextView meritBy = v.findViewById(R.id.name);
        TextView closeDialog = v.findViewById(R.id.closeDialog);
        RecyclerView rv_image_holder = v.findViewById(R.id.singleReportRv);
        if (teacherName != null) {
            meritBy.setText(teacherName);
            ViewRecordAdapter viewRecordAdapter = new ViewRecordAdapter(imgRecordsList);
            rv_image_holder.setLayoutManager(new LinearLayoutManager(context));
            rv_image_holder.setAdapter(viewRecordAdapter);
        }

        closeDialog.setOnClickListener(view -> {
            mDialog.dismiss();
        });

        // The inflated view has a parent only after setContentView; clearing that parent's
        // background to transparent leaves the layout's own background visible.
        View parent = (View) v.getParent();
        parent.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        mDialog.show();
    }

    /**
     * Implemented by the host: childPosition indexes one category's records list, and
     * parentPosition indexes RecordAdapter's list.
     */
    interface RecordsCallbackListeners {
        void onAcceptClicked(String recordId, int parentPosition, int childPosition);

        void onRejectClicked(String recordId, int parentPosition, int childPosition);

        void onAddRemarksClicked(String recordId, int parentPosition, int childPosition);
    }
}
