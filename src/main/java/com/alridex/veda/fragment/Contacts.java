/*
 * Shows the college's contact details in a list read from the fragment's arguments bundle.
 * newInstance stores name, address, email, phone and fax under fixed keys in that bundle on a new
 * Contacts, and onCreateView reads address, email, phone and fax back and passes them to
 * ContactRecyclerViewAdapter. The keys used in the two methods must stay in step.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.ContactRecyclerViewAdapter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Contacts#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Contacts extends Fragment {

    public Contacts() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_contacts, container, false);

        final RecyclerView contactRecycleView = view.findViewById(R.id.contactRecyclerView);

        // getArguments returns null when no bundle was set, so this fragment needs arguments such
        // as those newInstance supplies.
        Bundle contactDetail = getArguments();

        // These four keys must match the ones newInstance writes; a key that is absent reads as
        // null.
        String address = contactDetail.getString("collegeAddress");
        String email = contactDetail.getString("collegeEmail");
        String phone = contactDetail.getString("collegePhone");
        String fax = contactDetail.getString("collegeFax");

        contactRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fixed size tells the RecyclerView its own dimensions do not depend on the adapter's
        // contents.
        contactRecycleView.setHasFixedSize(true);

        ContactRecyclerViewAdapter contactRecyclerViewAdapter = new
                ContactRecyclerViewAdapter(address, email, phone, fax);

        contactRecycleView.setAdapter(contactRecyclerViewAdapter);

        return view;
    }

    /**
     * Returns a different Contacts instance carrying the values in its arguments. A null value is
     * stored as a null entry and reaches the adapter as null.
     */
    public Contacts newInstance(String collegeName, String collegeAddress,
                                         String collegeEmail, String collegePhone,
                                         String collegeFax) {

        Contacts contacts = new Contacts();

        Bundle bundle = new Bundle();
        bundle.putString("collegeName", collegeName);
        bundle.putString("collegeAddress", collegeAddress);
        bundle.putString("collegeEmail", collegeEmail);
        bundle.putString("collegePhone", collegePhone);
        bundle.putString("collegeFax", collegeFax);

        contacts.setArguments(bundle);

        return contacts;
    }
}
