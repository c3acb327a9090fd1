/*
 * Shows Complaint items as cards and remembers which ones the user has opened. Opened IDs are
 * stored per type as a JSON string list in default shared preferences and loaded once in the
 * constructor into viewedComplains. onBindViewHolder tints the indicator white for opened items
 * and with primaryColor otherwise. Tapping a card records its ID, saves the list back, and opens
 * Reply with the item's fields as extras, including its image list when type is "complaint".
 */
package com.alridex.veda.appreciation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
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
import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.Reply;
import com.alridex.veda.model.Complaint;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppreciationRecycleViewAdapter extends RecyclerView.Adapter<AppreciationRecycleViewAdapter.AppreciationVH> {
    private List<Complaint> complaintList;
    private Context context;
    private String primaryColor;
    /**
     * In-memory copy of the stored IDs; onClick appends to it and rewrites the whole list, so
     * later binds and the stored value agree.
     */
    private List<String> viewedComplains;
    private String type;


    public AppreciationRecycleViewAdapter(List<Complaint> complaintList, Context context, String primaryColor, String type) {
        this.complaintList = complaintList;
        Log.e("comp list",new Gson().toJson(complaintList) );
        this.context = context;
        this.primaryColor = primaryColor;
        this.type = type;
        viewedComplains = getViewedAppreciationComplains(type);
    }

    @NonNull
    @Override
    public AppreciationVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recycleview_appreciation_suggestion_row, parent, false);

        return new AppreciationVH(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AppreciationVH holder, int position) {

        // dateMonth must split on spaces into at least two parts: the first goes to tvDate and the
        // second to tvDateYear.
        String dateMonth = Utilities.getDateMonth(complaintList.get(position).getDate());


        if (viewedComplains.contains(complaintList.get(position).getId())) {
            holder.indication.setColorFilter(context.getResources().getColor(R.color.white));
        } else {
            // primaryColor must be a string Color.parseColor accepts, such as #RRGGBB; anything
            // else throws IllegalArgumentException.
            holder.indication.setColorFilter(Color.parseColor(primaryColor));
        }

        // The thumbnail is touched only for complaints: the first attached image is loaded, and an
        // empty image list hides the view.
        if (type.equalsIgnoreCase("complaint")) {
            if (!complaintList.get(position).getImageSuggestionModelList().isEmpty()) {
                holder.imageView.setVisibility(View.VISIBLE);
                Glide.with(context).load(complaintList.get(position).getImageSuggestionModelList().get(0).getFile()).into(holder.imageView);
            } else holder.imageView.setVisibility(View.GONE);
        }

        holder.tvDate.setText(dateMonth.split(" ")[0]);
        holder.tvDateYear.setText(dateMonth.split(" ")[1]);
        holder.tvDescription.setText(complaintList.get(position).getDescription());
        holder.tvTitle.setText(complaintList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return complaintList != null ? (complaintList.size()) : 0;
    }

    class AppreciationVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDate, tvTitle, tvDescription, tvDateYear;
        ImageView indication, imageView;

        AppreciationVH(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDateYear = itemView.findViewById(R.id.tvDateYear);
            indication = itemView.findViewById(R.id.indication);
            imageView = itemView.findViewById(R.id.imageView);
            // Only the card view reacts to taps, with this holder as the listener.
            itemView.findViewById(R.id.cvMainView).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position; an ID is appended only once, so
            // repeated taps leave the stored list unchanged.
            if (!viewedComplains.contains(complaintList.get(getAdapterPosition()).getId())) {
                viewedComplains.add(complaintList.get(getAdapterPosition()).getId());
                // Key is the complaint prefix plus type, the same key the constructor reads, so
                // each type keeps its own viewed list; apply writes in the background.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(SharedPreferenceConstants.complaint + type, new Gson().toJson(viewedComplains)).apply();

            }

            final Intent intent = new Intent(context, Reply.class);
            intent.putExtra("id", complaintList.get(getAdapterPosition()).getId());
            intent.putExtra("type", type);
            intent.putExtra("title", complaintList.get(getAdapterPosition()).getTitle());
            intent.putExtra("message", complaintList.get(getAdapterPosition()).getDescription());
            intent.putExtra("addedBy", complaintList.get(getAdapterPosition()).getName());
            intent.putExtra("date", complaintList.get(getAdapterPosition()).getDate());
            intent.putExtra("userThumb", complaintList.get(getAdapterPosition()).getImage());
            if (type.equalsIgnoreCase("complaint")) {
                // The image list is cast to Serializable, so its runtime list class must be
                // serializable or the cast throws ClassCastException.
                intent.putExtra("images", (Serializable) complaintList.get(getAdapterPosition()).getImageSuggestionModelList());
            }
            context.startActivity(intent);
        }

    }

    /**
     * Decodes the stored JSON array into a list of IDs, or returns a new empty list when the key
     * has never been written, as on first use.
     */
    private List<String> getViewedAppreciationComplains(String type) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(SharedPreferenceConstants.complaint + type)) {
            String viewedComplain = sharedPreferences.getString(SharedPreferenceConstants.complaint + type, "");
            return new Gson().fromJson(viewedComplain, new TypeToken<List<String>>() {
            }.getType());
        }
        return new ArrayList<>();
    }
}
