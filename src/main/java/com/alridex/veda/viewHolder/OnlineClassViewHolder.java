/*
 * Holds an online class row's join button, subject name and class date-time texts and its
 * meetingImageType image. All are public fields set once in the constructor for binding code to
 * use directly.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class OnlineClassViewHolder extends RecyclerView.ViewHolder {
    public Button btnJoinClass;
    public TextView tvSubjectName,tvClassDateTime;
    public ImageView meetingImageType;
    public OnlineClassViewHolder(@NonNull View itemView) {
        super(itemView);
        // No click listener is set on btnJoinClass here; the code that binds the row has to attach
        // one.
        btnJoinClass = itemView.findViewById(R.id.btnJoinClass);
        tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
        tvClassDateTime = itemView.findViewById(R.id.tvClassDateTime);
        meetingImageType = itemView.findViewById(R.id.meetingImageType);
    }
}
