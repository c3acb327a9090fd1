/*
 * Lists date-based attendance (a StudentAttendance) on the Attendance screen: first today's
 * status, then the last seven days, each month, and the session total, each with operating,
 * present and absent days and the share of days present.
 */
package com.alridex.veda.attendance;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.model.LastSevenDays;
import com.alridex.veda.model.Monthly;
import com.alridex.veda.model.StudentAttendance;
import com.alridex.veda.model.Total;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Two view types share one position space: when today's data exists it takes position 0 and every
 * counts row moves down by one.
 */
public class RVAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TODAY = 0;
    private static final int TYPE_COUNTS = 1;

    private final Context context;
    private final StudentAttendance attendance;
    /**
     * May be empty, in which case the today row keeps its layout's own indicator color.
     */
    private final String primaryColor;
    /** One entry per counts row: its title and operating, present and absent days. */
    private final List<String[]> rows = new ArrayList<>();

    /**
     * Flattens the attendance into rows once, in this order: last seven days, each month as
     * listed, then the total; a missing section is skipped. Example: seven-day data, three months
     * and a total give five rows, and with today present getItemCount returns six.
     */
    public RVAttendanceAdapter(Context context, StudentAttendance attendance) {
        this.context = context;
        this.attendance = attendance;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = prefs.getString("primaryColor", "");

        LastSevenDays lastSevenDays = attendance.getLastSevenDays();
        if (lastSevenDays != null) {
            // The seven-day row's title is its date range, written as "from - to".
            rows.add(new String[]{lastSevenDays.getFromDate() + " - " + lastSevenDays.getToDate(),
                    lastSevenDays.getOperatingDays(), lastSevenDays.getPresentDays(), lastSevenDays.getAbsentDays()});
        }
        if (attendance.getMonthlyList() != null) {
            for (Monthly monthly : attendance.getMonthlyList()) {
                rows.add(new String[]{monthly.getMonth(), monthly.getOperatingDays(),
                        monthly.getPresentDays(), monthly.getAbsentDays()});
            }
        }
        Total total = attendance.getTotal();
        if (total != null) {
            // The total row's title is the literal "Total", not a string resource.
            rows.add(new String[]{"Total", total.getOperatingDays(), total.getPresentDays(), total.getAbsentDays()});
        }
    }

    private boolean hasToday() {
        return attendance.getToday() != null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the today row, and only when today's data exists.
        return hasToday() && position == 0 ? TYPE_TODAY : TYPE_COUNTS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TODAY) {
            return new VHToday(inflater.inflate(R.layout.adapter_subject_based_attendence_detail_today_row, parent, false));
        }
        return new VHItem(inflater.inflate(R.layout.adapter_recycleview_attendance_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are told apart by class, which matches the view type chosen in
        // onCreateViewHolder.
        if (viewHolder instanceof VHToday) {
            VHToday holder = (VHToday) viewHolder;
            holder.subject_name.setText(context.getString(R.string.today));
            if (!primaryColor.isEmpty()) {
                holder.viewContainer.setBackgroundColor(Color.parseColor(primaryColor));
            }
            int operating = toInt(attendance.getToday().getOperatingDays());
            // A present count above zero wins; otherwise operating days above zero mean absent;
            // otherwise the dash is shown. Unparsable values count as 0, so present "" with
            // operating "1" shows absent.
            if (toInt(attendance.getToday().getPresentDays()) > 0) {
                holder.tvStatus.setText(R.string.present);
                holder.cIVStatus.setVisibility(View.VISIBLE);
                holder.cIVStatus.setImageResource(R.mipmap.checked);
            } else if (operating > 0) {
                holder.tvStatus.setText(R.string.absent);
                holder.cIVStatus.setVisibility(View.VISIBLE);
                holder.cIVStatus.setImageResource(R.mipmap.warning);
            } else {
                // No attendance was taken today.
                holder.tvStatus.setText("-");
                holder.cIVStatus.setVisibility(View.GONE);
            }
            return;
        }

        VHItem holder = (VHItem) viewHolder;
        // Subtracts the today row's slot: without it the first counts row would be skipped and the
        // last position would run past the list.
        String[] row = rows.get(hasToday() ? position - 1 : position);
        holder.tvMonthName.setText(row[0]);
        holder.tvOperatingDays.setText(row[1]);
        holder.tvPresentDays.setText(row[2]);
        holder.tvAbsentDays.setText(row[3]);
        holder.llAggregate.setVisibility(View.VISIBLE);
        // Relies on the row's background being a GradientDrawable, and sets a 2 px white border on
        // it at every bind.
        GradientDrawable drawable = (GradientDrawable) holder.mainLayout.getBackground();
        drawable.setStroke(2, Color.WHITE);

        // Counts go through toInt, so blank or non-numeric values count as 0.
        float fullWorkingDays = toInt(row[1]);
        float fullPresentDays = toInt(row[2]);
        // Share present is present divided by operating times 100, with two decimals: 17 of 20
        // days gives "85.00 %". With zero operating days the division is skipped and "0 %" is
        // shown.
        if (fullWorkingDays > 0) {
            DecimalFormat twoDForm = new DecimalFormat("#0.00");
            holder.tvAggregate.setText(twoDForm.format(fullPresentDays / fullWorkingDays * 100) + " %");
        } else
            holder.tvAggregate.setText("0 %");
    }

    @Override
    public int getItemCount() {
        return rows.size() + (hasToday() ? 1 : 0);
    }

    /**
     * Trims before parsing; null, empty or non-numeric input returns 0 instead of throwing, since
     * the NullPointerException or NumberFormatException is caught.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The view_indicator view is held as viewContainer; it is the view tinted with the primary
     * color.
     */
    private static class VHToday extends RecyclerView.ViewHolder {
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

    /**
     * Because bind always makes llAggregate visible, a recycled holder never keeps a hidden
     * percentage.
     */
    private static class VHItem extends RecyclerView.ViewHolder {
        TextView tvMonthName, tvOperatingDays, tvPresentDays, tvAbsentDays, tvAggregate;
        LinearLayout llAggregate, mainLayout;

        VHItem(View itemView) {
            super(itemView);
            tvMonthName = itemView.findViewById(R.id.tvMonthName);
            tvOperatingDays = itemView.findViewById(R.id.tvOperatingDays);
            tvPresentDays = itemView.findViewById(R.id.tvPresentDays);
            tvAbsentDays = itemView.findViewById(R.id.tvAbsentDays);
            tvAggregate = itemView.findViewById(R.id.tvAggregate);
            llAggregate = itemView.findViewById(R.id.llAggregate);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }
    }
}
