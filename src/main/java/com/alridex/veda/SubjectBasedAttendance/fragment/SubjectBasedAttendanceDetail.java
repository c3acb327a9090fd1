/*
 * Shows subject-wise attendance for one period as a vertical list. onCreateView reads a
 * SubjectBasedMonthAttendanceModel from the "data" argument and loads the default shared
 * preferences. onViewCreated then picks an adapter. When the period label equals "Today" (ignoring
 * case), ToDayDetailAdapter marks each subject present or absent, and a placeholder replaces the
 * list when there are no entries. Otherwise AttendanceDetailAdapterNew shows operating, present
 * and absent days with a percentage. Both inner adapters read the fragment's model and prefs
 * fields directly, so onCreateView must have run before either is created.
 */
package com.alridex.veda.SubjectBasedAttendance.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedAttendanceDetailModel;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

public class SubjectBasedAttendanceDetail extends Fragment {

    /**
     * Assigned from the arguments in onCreateView; both adapters read its detail list on every
     * bind and count.
     */
    private SubjectBasedMonthAttendanceModel subjectBasedMonthAttendanceModel;
    private RelativeLayout parentNoDataRL, no_data_placeholder;
    /**
     * Default shared preferences; the adapters read "primaryColor" from here when they create view
     * holders.
     */
    private SharedPreferences prefs;

    public SubjectBasedAttendanceDetail() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The caller must store the model as a Serializable under the key "data"; without
        // arguments the field stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectBasedMonthAttendanceModel = (SubjectBasedMonthAttendanceModel) bundle.getSerializable("data");
        }
        // Loaded before the view exists so that the adapters attached in onViewCreated can read
        // it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        return inflater.inflate(R.layout.fragment_subject_based_attendance_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        RecyclerView recyclerView = view.findViewById(R.id.rv_recycleView);
        parentNoDataRL = view.findViewById(R.id.parentNoDataRL);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Gives each row a fixed 20-pixel inset on all four sides.
        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        // getMonth returns an empty string for a null month, so a missing label takes the else
        // branch instead of throwing.
        if (subjectBasedMonthAttendanceModel.getMonth().equalsIgnoreCase("Today")) {
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is attached before the empty check; for an empty list the recycler is
            // hidden just below, so nothing shows.
            recyclerView.setAdapter(new ToDayDetailAdapter());

            // With no subjects for today, both placeholder containers are shown, the list is
            // hidden, and the image and texts are filled in.
            if (subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size() < 1) {
                view.findViewById(R.id.parentNoDataRL).setVisibility(View.VISIBLE);
                view.findViewById(R.id.no_data_placeholder).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ImageView placeholderImage = no_data_placeholder.findViewById(R.id.no_data_holder_iv);

                // Glide ties the image load to this fragment's lifecycle and loads a mipmap
                // resource rather than a URL.
                Glide.with(this)
                        .load(R.mipmap.no_exam_results_placeholder)
                        .into(placeholderImage);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_attendance_ph_title);
                ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_attendance_ph_message);
            }

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The non-today path has no placeholder; a null or empty list simply yields zero rows.
            recyclerView.setAdapter(new AttendanceDetailAdapterNew());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * One row per subject for the current day, with a coloured indicator and a present or absent
     * status.
     */
    public class ToDayDetailAdapter extends RecyclerView.Adapter<ToDayDetailAdapter.VHToday> {
        /**
         * Read from prefs each time a holder is created, and used as the indicator colour on every
         * bind.
         */
        private String primaryColor;

        @NonNull
        @Override
        public VHToday onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_subject_based_attendence_detail_today_row, parent, false);
            primaryColor = prefs.getString("primaryColor", "");
            return new VHToday(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VHToday holder, int position) {
            holder.subject_name.setText(subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getSubject());
            // The stored colour must be a string that Color.parseColor accepts, such as "#3F51B5".
            holder.viewContainer.setBackgroundColor(Color.parseColor(primaryColor));
            // Any present_days above zero counts as present; for example 1 gives "present" with
            // the checked icon, while 0 gives "absent" with the warning icon.
            if (subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getPresent_days() > 0) {
                holder.tvStatus.setText(R.string.present);
                holder.cIVStatus.setImageResource(R.mipmap.checked);
            } else {
                holder.tvStatus.setText(R.string.absent);
                holder.cIVStatus.setImageResource(R.mipmap.warning);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the size without a null check, so the today path needs a non-null list.
            return subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size();
        }

        /**
         * Caches the row's views; view_indicator is the strip that receives primaryColor.
         */
        private class VHToday extends RecyclerView.ViewHolder {
            TextView subject_name, tvStatus;
            CircleImageView cIVStatus;
            View viewContainer;

            VHToday(View itemView) {
                super(itemView);
                subject_name = itemView.findViewById(R.id.subject_name);
                cIVStatus = itemView.findViewById(R.id.cIVStatus);
                tvStatus = itemView.findViewById(R.id.tvStatus);
                viewContainer = itemView.findViewById(R.id.view_indicator);
            }
        }
    }

    /**
     * One row per subject with operating, present and absent day counts and an attendance
     * percentage.
     */
    public class AttendanceDetailAdapterNew extends RecyclerView.Adapter<AttendanceDetailAdapterNew.VHItem> {

        private String primaryColor;

        @NonNull
        @Override
        public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            primaryColor = prefs.getString("primaryColor", "");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.adapter_recycleview_attendance_row, parent, false);
            return new VHItem(view);
        }


        @Override
        public void onBindViewHolder(@NonNull VHItem holder, int position) {
            // Skips binding when the list is null; getItemCount reports 0 in that case anyway.
            if (subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels() != null) {
                SubjectBasedAttendanceDetailModel subjectBasedAttendanceDetailModel = subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position);
                holder.tvAbsentDays.setText(String.valueOf(subjectBasedAttendanceDetailModel.getAbsent_days()));
                // The subject name is written into the view with id tvMonthName.
                holder.tvMonthName.setText(subjectBasedAttendanceDetailModel.getSubject());
                holder.tvOperatingDays.setText(String.valueOf(subjectBasedAttendanceDetailModel.getOperating_days()));
                // llAggregate is hidden on every bind, so a recycled row never shows it.
                holder.llAggregate.setVisibility(View.GONE);
                holder.tvPresentDays.setText(String.valueOf(subjectBasedAttendanceDetailModel.getPresent_days()));
                // The counts are widened to float so the division below is not integer division;
                // with ints, 18 / 20 would give 0.
                float fullWorkingDays = subjectBasedAttendanceDetailModel.getOperating_days();
                float fullPresentDays = subjectBasedAttendanceDetailModel.getPresent_days();
                // The row background must be a GradientDrawable or the cast throws; it gets a
                // 2-pixel white stroke.
                GradientDrawable drawable = (GradientDrawable) holder.mainLayout.getBackground();
                drawable.setStroke(2, Color.WHITE);

                // Zero operating days would divide by zero, so "0 %" is shown instead.
                if (fullWorkingDays > 0) {
                    DecimalFormat twoDForm = new DecimalFormat("#0.00");
                    // Example: 18 present out of 20 operating gives 0.9, shown as "90.00 %"; 2 out
                    // of 3 gives "66.67 %" because "#0.00" keeps two decimals.
                    float total = fullPresentDays / fullWorkingDays;
                    holder.tvAggregate.setText(twoDForm.format(total * 100) + " %");
                } else
                    holder.tvAggregate.setText("0 %");
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as zero rows.
            return subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels() == null ? 0 : subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size();
        }

        private class VHItem extends RecyclerView.ViewHolder {

            TextView tvMonthName, tvOperatingDays, tvPresentDays, tvAbsentDays, tvAggregate;
            LinearLayout llAggregate, mainLayout;

            VHItem(View itemView) {
                super(itemView);
                tvMonthName = (TextView) itemView.findViewById(R.id.tvMonthName);
                tvOperatingDays = (TextView) itemView.findViewById(R.id.tvOperatingDays);
                tvPresentDays = (TextView) itemView.findViewById(R.id.tvPresentDays);
                tvAbsentDays = (TextView) itemView.findViewById(R.id.tvAbsentDays);
                tvAggregate = (TextView) itemView.findViewById(R.id.tvAggregate);
                llAggregate = (LinearLayout) itemView.findViewById(R.id.llAggregate);
                mainLayout = (LinearLayout) itemView.findViewById(us.zoom.videomeetings.R.id.mainLayout);
            }
        }
    }
}
