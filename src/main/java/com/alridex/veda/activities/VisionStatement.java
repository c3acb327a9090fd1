/*
 * The "Vision statement" tab of About, beside Introduction and Rules: a fragment that shows the
 * school's vision statement (the HTML "vision_statement" of the about data) in a vertical
 * RecyclerView. newInstance stores the list under "visionList", and onCreateView reads it back for
 * the adapter.
 */
package com.alridex.veda.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.IntroductionRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;

public class VisionStatement extends Fragment {

    public VisionStatement newInstance(List<String> visionList) {
        VisionStatement fragment = new VisionStatement();
        Bundle bundle = new Bundle();
        bundle.putSerializable("visionList", (Serializable) visionList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vision_statement, container, false);
        RecyclerView visionRecyclerView = view.findViewById(R.id.visionRecyclerView);
        visionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        visionRecyclerView.setHasFixedSize(true);

        List<String> visionList = (List<String>) getArguments().getSerializable("visionList");
        // The vision text is HTML like the introduction, so it is shown by the same adapter.
        visionRecyclerView.setAdapter(new IntroductionRecyclerViewAdapter(visionList));

        return view;
    }
}
