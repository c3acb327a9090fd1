/*
 * Shows a list of rule texts, one text view per row, each given as HTML and rendered through
 * ParseHtml.fromHtml.
 */
package com.alridex.veda.adapter;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ParseHtml;

import java.util.List;

public class IntroductionRecyclerViewAdapter extends RecyclerView.Adapter<IntroductionRecyclerViewAdapter.IntroductionVH> {

    private List<String> ruleList;

    public IntroductionRecyclerViewAdapter(List<String> ruleList) {
        this.ruleList = ruleList;
    }
    @NonNull
    @Override
    public IntroductionVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rules_detail_row,parent,false);
        return new IntroductionVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IntroductionVH holder, int position) {
        String cellValue = ruleList.get(position);
        // TextUtils.isEmpty treats null and "" alike, and either case leaves the row blank; the
        // explicit blank also clears text that a recycled holder showed before. Non-empty text
        // gets a ScrollingMovementMethod so a long rule can scroll inside its own view.
        if (!TextUtils.isEmpty(cellValue)){
            holder.rulesTV.setText(ParseHtml.fromHtml(cellValue));
            holder.rulesTV.setMovementMethod(new ScrollingMovementMethod());
        } else {
            holder.rulesTV.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry, so empty entries still take a row.
        return ruleList.size();
    }

    class IntroductionVH extends RecyclerView.ViewHolder {

        TextView rulesTV;
        private IntroductionVH(@NonNull View itemView) {
            super(itemView);
            rulesTV = itemView.findViewById(R.id.rulesTV);
        }
    }
}
