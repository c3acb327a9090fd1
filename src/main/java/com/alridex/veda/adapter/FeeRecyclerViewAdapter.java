/*
 * Supplies rows for a RecyclerView fee table backed by a list of fee entries, with one extra
 * header row at position 0. onCreateViewHolder inflates a row layout, and the nested holder looks
 * up its container and four text cells. onBindViewHolder then styles each row as header or body
 * according to its position.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.List;

public class FeeRecyclerViewAdapter extends RecyclerView.Adapter<FeeRecyclerViewAdapter.ContactViewholder> {

    private Context context;
    private List<Object> feeList;

    public FeeRecyclerViewAdapter(Context context, List<Object> feeList) {
        this.context = context;
        this.feeList = feeList;
    }

    @NonNull
    @Override
    public ContactViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fee_detail_row,parent,false);
        return new ContactViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewholder holder, int position) {
        // Position 0 is the header, with a shaded background and bold cells. Both branches set
        // every style because holders are recycled, so a holder that showed the header can later
        // be rebound to a body row and must lose the bold.
        if (position == 0){
            holder.parent.setBackgroundColor(Color.parseColor("#b3d3d3d3"));
            holder.month.setTypeface(null, Typeface.BOLD);
            holder.total.setTypeface(null, Typeface.BOLD);
            holder.due.setTypeface(null, Typeface.BOLD);
            holder.status.setTypeface(null, Typeface.BOLD);
        }
        else{
            holder.parent.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.month.setTypeface(null, Typeface.NORMAL);
            holder.total.setTypeface(null, Typeface.NORMAL);
            holder.due.setTypeface(null, Typeface.NORMAL);
            holder.status.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public int getItemCount() {
        // Returns one more than the list size to make room for the header, so three fee entries
        // give four rows, positions 0 to 3. An empty list still yields the header row alone.
        return feeList.size()+1;
    }

    class ContactViewholder extends RecyclerView.ViewHolder {

        private LinearLayout parent;
        private TextView month,total,due,status;
        private ContactViewholder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(us.zoom.videomeetings.R.id.parent);
            month = itemView.findViewById(R.id.month);
            total = itemView.findViewById(R.id.total);
            due = itemView.findViewById(R.id.due);
            status = itemView.findViewById(R.id.status);
        }
    }
}
