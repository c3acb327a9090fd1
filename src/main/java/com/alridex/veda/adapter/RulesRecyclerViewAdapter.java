/*
 * Shows a list of rule strings in a RecyclerView, one row per entry. Each non-empty entry is
 * converted from HTML by ParseHtml before it goes into the row's text view. The list is held by
 * reference, so its contents when a row is bound decide what that row shows.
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

public class RulesRecyclerViewAdapter extends RecyclerView.Adapter<RulesRecyclerViewAdapter.Rules_ViewHolder> {

    private List<String> ruleList;

    public RulesRecyclerViewAdapter(List<String> ruleList) {
        this.ruleList = ruleList;
    }

    @NonNull
    @Override
    public Rules_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rules_detail_row, parent, false);
        return new Rules_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Rules_ViewHolder holder, int position) {

        String ruleItem = ruleList.get(position);

        // Null or empty entries clear the row's text, and its movement method is left
        // unchanged.
        if (!TextUtils.isEmpty(ruleItem)){
            holder.rulesTV.setText(ParseHtml.fromHtml(ruleItem));
            // Lets a long rule scroll inside its own text view.
            holder.rulesTV.setMovementMethod(new ScrollingMovementMethod());
        } else {
            holder.rulesTV.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return ruleList.size();
    }

    class Rules_ViewHolder extends RecyclerView.ViewHolder{
        TextView rulesTV;

        private Rules_ViewHolder(View view){
            super(view);
            // The text view is looked up once per holder, so binding only has to set the text.
            rulesTV = view.findViewById(R.id.rulesTV);
        }
    }
}
