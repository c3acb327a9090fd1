/*
 * Fragment that shows a list of introduction strings in a vertical RecyclerView. The list travels
 * through the fragment arguments: newInstance stores it under "introductionList", and onCreateView
 * reads it back and hands it to IntroductionRecyclerViewAdapter.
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

public class Introduction extends Fragment {


    public Introduction newInstance(List<String> introductionList) {
        Introduction fragment = new Introduction();
        Bundle bundle = new Bundle();

        // The cast to Serializable needs the list's runtime class to implement Serializable,
        // otherwise it throws ClassCastException.
        bundle.putSerializable("introductionList", (Serializable) introductionList);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_introduction, container, false);
        RecyclerView introductionRecyclerView = (RecyclerView) view.findViewById(R.id.introductionRecyclerView);
        introductionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        introductionRecyclerView.setHasFixedSize(true);

        // This relies on the arguments having been set by newInstance, and the key must match the
        // one used there.
        List<String> introductionList = (List<String>) getArguments().getSerializable("introductionList");

        IntroductionRecyclerViewAdapter introductionRecyclerViewAdapter
                = new IntroductionRecyclerViewAdapter(introductionList);

        introductionRecyclerView.setAdapter(introductionRecyclerViewAdapter);

        return view;
    }
}
