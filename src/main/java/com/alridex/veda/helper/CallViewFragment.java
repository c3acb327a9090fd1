/*
 * Shows a bottom sheet listing phone numbers supplied by the caller. onCreateView reads the list
 * from the "contactsList" argument and inflates the layout. onViewCreated then binds that list to
 * a vertical RecyclerView through ContactsRecyclerView and makes the close control dismiss the
 * sheet.
 */
package com.alridex.veda.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alridex.st_josephs_higher_secondary_school.R;

import java.util.ArrayList;
import java.util.List;

public class CallViewFragment extends BottomSheetDialogFragment {

    private RecyclerView contactsRv;
    private LinearLayout dialogClose;
    /**
     * Replaced in onCreateView before onViewCreated builds the adapter from it.
     */
    List<String> phoneList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be given arguments holding a serializable List<String> under
        // "contactsList"; the cast is unchecked.
        phoneList = (List<String>) getArguments().getSerializable("contactsList");

        View rootView = inflater.inflate(
                R.layout.fragment_call_view, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactsRv = view.findViewById(R.id.contactsRv);
        dialogClose = view.findViewById(R.id.dialogClose);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        ContactsRecyclerView contactsRecyclerView = new ContactsRecyclerView(getContext(), phoneList);
        contactsRv.setAdapter(contactsRecyclerView);
        contactsRv.setLayoutManager(layoutManager);

        dialogClose.setOnClickListener(v -> {
            dismiss();
        });


    }
}
