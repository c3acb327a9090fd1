/*
 * Renders one category's staff as grid cards showing a name, an optional department line and a
 * photo loaded with Glide. The phone line appears only when the global AppConstants.appId equals a
 * fixed id and the loggedIn<userName> preference, the same key UserUtil writes, is true for the
 * current user.
 */
package com.alridex.veda.about_us;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailRecycleViewAdapter extends RecyclerView.Adapter<StaffDetailRecycleViewAdapter.VHData> {

    /**
     * Replaced by the constructor with the caller's list, which is kept as given rather than
     * copied.
     */
    List<StaffDetail> staffDetails = new ArrayList<>();

    private Context context;
    private SharedPreferences sharedPreferences;

    public StaffDetailRecycleViewAdapter(List<StaffDetail> staffDetails, Context context) {
        this.staffDetails = staffDetails;
        this.context = context;
        // Opened once here and read on every bind, so a change to the login state shows when cards
        // next rebind.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @NonNull
    @Override
    public VHData onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_grid_items, parent, false);
        return new VHData(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHData holder, int position) {

        holder.staffName.setText(staffDetails.get(position).getName());

        // An empty department hides the view. VISIBLE is set again in the other branch because
        // holders are reused for other staff.
        if (staffDetails.get(position).getDepartment().isEmpty()){
            holder.tvStaffDepartment.setVisibility(View.GONE);
        }else {
            holder.tvStaffDepartment.setVisibility(View.VISIBLE);
            holder.tvStaffDepartment.setText(staffDetails.get(position).getDepartment());
        }

        // Glide loads the thumbnail into the reused ImageView for this position.
        Glide.with(context).load(staffDetails.get(position).getImageThumb()).into(holder.staffImageView);

        // staff phone numbers are shown only for this school and only to logged-in users
        if (AppConstants.appId.equalsIgnoreCase("996832")) {
            // The current username picks which loggedIn flag is checked.
            String userName = sharedPreferences.getString("userName", "");
            if (sharedPreferences.getBoolean("loggedIn" + userName, false)) {
                holder.phone.setVisibility(View.VISIBLE);
                holder.phone.setText(staffDetails.get(position).getPhone());
            }
        }
    }

    @Override
    public int getItemCount() {
        return staffDetails.size();
    }

    /**
     * Caches the four views of a staff card, so binding does no lookups.
     */
    class VHData extends RecyclerView.ViewHolder {
        ImageView staffImageView;
        TextView staffName;
        TextView phone;
        TextView tvStaffDepartment;

        public VHData(@NonNull View itemView) {
            super(itemView);
            staffImageView = itemView.findViewById(R.id.staffImageView);
            staffName = itemView.findViewById(R.id.staffNameTV);
            tvStaffDepartment = itemView.findViewById(R.id.tvStaffDepartment);
            phone = itemView.findViewById(R.id.phone);
        }
    }
}
