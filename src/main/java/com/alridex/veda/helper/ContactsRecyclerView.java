/*
 * The adapter of CallViewFragment's list: one row per phone number of the provider's "contact"
 * field (AboutAlridex splits it at commas). Tapping a row opens the dialer with that number.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;

import java.util.List;

public class ContactsRecyclerView extends RecyclerView.Adapter<ContactsRecyclerView.ContactVH> {

    private Context context;
    private List<String> phoneList;

    public ContactsRecyclerView(Context context, List<String> phoneList) {
        this.context = context;
        this.phoneList = phoneList;
    }

    @NonNull
    @Override
    public ContactVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_row, parent, false);
        return new ContactVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactVH holder, int position) {
        // The parts of the comma-separated field may carry spaces around the number.
        final String number = phoneList.get(position).trim();
        holder.phoneTV.setText(number);
        holder.itemView.setOnClickListener(v -> new Utilities(context).callPhone(number));
    }

    @Override
    public int getItemCount() {
        return phoneList != null ? phoneList.size() : 0;
    }

    static class ContactVH extends RecyclerView.ViewHolder {
        TextView phoneTV;

        ContactVH(@NonNull View itemView) {
            super(itemView);
            phoneTV = itemView.findViewById(R.id.phoneNumberTV);
        }
    }
}
