/*
 * A fragment that shows a list of rule strings in a vertical RecyclerView. newInstance places the
 * list in the argument bundle under "ruleList", and onCreateView reads it back from there for the
 * adapter.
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
import com.alridex.veda.adapter.RulesRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;

public class Rules extends Fragment {

    /**
     * This is an instance method, so a Rules object is needed to call it. The cast throws
     * ClassCastException unless the list's class is Serializable, as ArrayList is.
     */
    public Rules newInstance(List<String> list){
        Rules rules =new Rules();
        Bundle args = new Bundle();
        args.putSerializable("ruleList" , (Serializable) list);
        rules.setArguments(args);
        return rules;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_rules ,container,false);
        RecyclerView recyclerView = view.findViewById(R.id.ruleRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize tells the RecyclerView that adapter changes will not alter its own size.
        recyclerView.setHasFixedSize(true);
        // Unchecked cast back from the bundle. The fragment must have been created through
        // newInstance, or getArguments has no "ruleList".
        List<String> ruleList = (List<String>) getArguments ().getSerializable ("ruleList");
        RulesRecyclerViewAdapter adapter = new RulesRecyclerViewAdapter(ruleList);
        recyclerView.setAdapter(adapter);
        return  view;
    }
}
