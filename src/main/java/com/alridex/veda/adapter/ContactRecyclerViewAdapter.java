/*
 * Shows one row holding the address, email, phone and fax strings fixed at construction. The
 * values never change afterward, because there is no setter and the count is always 1.
 */
package com.alridex.veda.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;

public class ContactRecyclerViewAdapter extends RecyclerView.Adapter<ContactRecyclerViewAdapter.Contact_Viewholder> {

    private String address,email,phone,fax;

    public ContactRecyclerViewAdapter(String address, String email, String phone, String fax) {

        this.address=address;
        this.email=email;
        this.phone=phone;
        this.fax=fax;

    }
    @Override
    public Contact_Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_detail_row,parent,false);

        return new Contact_Viewholder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Contact_Viewholder viewholder, int position) {

        // Each value gets a leading space before the text; a null value prints as " null".
        viewholder.addressTV.setText(" "+address);
        viewholder.emailTV.setText(" "+email);
        viewholder.phoneTV.setText(" "+phone);
        viewholder.faxTV.setText(" "+fax);
        // An empty fax hides both the fax value and its title with INVISIBLE, so the row keeps
        // their space. A null fax makes equals throw; the exception is caught and logged, and both
        // views stay visible showing " null".
        try{
            if(fax.equals("")){
                viewholder.faxTV.setVisibility(View.INVISIBLE);
                viewholder.faxTitleTV.setVisibility(View.INVISIBLE);

            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the field values are.
        return 1;
    }

    class Contact_Viewholder extends RecyclerView.ViewHolder {

        TextView addressTV,emailTV,phoneTV,faxTV,faxTitleTV;

        private Contact_Viewholder(View view) {
            super(view);

            addressTV=view.findViewById(R.id.addressTV);
            emailTV=view.findViewById(R.id.emailTV);
            phoneTV=view.findViewById(R.id.phoneTV);
            faxTV=view.findViewById(R.id.faxTV);
            faxTitleTV=view.findViewById(R.id.faxTitleTV);

        }
    }
}
