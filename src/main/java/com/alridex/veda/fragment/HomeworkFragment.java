/*
 * Displays homework entries for one date in a ListView by handing nine lists and a date string
 * unchanged to HomeworkAdapter. The data arrives through the argument constructor and is written
 * into the instance-state bundle, so that when the system recreates the fragment through the
 * no-argument constructor, onCreate can restore it before onCreateView builds the adapter. Nested
 * lists are copied into ArrayLists so that the whole structure can be stored in a Bundle.
 */
package com.alridex.veda.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.HomeworkAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFragment extends Fragment {
    private View view;
    private ListView assignmentListView;
    private String date;
    private List<String> subjectList;
    private List<String> titleList;
    private List<String> hwContentList;
    private List<String> dayList;
    private List<String> statusList;
    private List<String> obtainedPointsList;
    private List<String> totalPointsList;
    private List<List<String>> listOfList;

    /**
     * Used when the system recreates the fragment; the lists start empty and onCreate replaces
     * them with the saved ones when there is saved state.
     */
    public HomeworkFragment() {
        subjectList = new ArrayList<>();
        titleList = new ArrayList<>();
        hwContentList = new ArrayList<>();
        dayList = new ArrayList<>();
        statusList = new ArrayList<>();
        listOfList = new ArrayList<>();
        obtainedPointsList = new ArrayList<>();
        totalPointsList = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public HomeworkFragment(List<String> subjectList, List<String> titleList, List<String> hwContentList,
                            List<String> dayList, String date, List<String> statusList, List<List<String>> listOfList, List<String> obtainedPointsList, List<String> totalPointsList) {
        // These empty lists are immediately replaced by the arguments, so the fields end up
        // holding the caller's list references, including any null the caller passes.
        this.subjectList = new ArrayList<>();
        this.titleList = new ArrayList<>();
        this.hwContentList = new ArrayList<>();
        this.dayList = new ArrayList<>();
        this.statusList = new ArrayList<>();
        this.listOfList = new ArrayList<>();
        this.obtainedPointsList = new ArrayList<>();
        this.totalPointsList = new ArrayList<>();
        this.subjectList = subjectList;
        this.titleList = titleList;
        this.hwContentList = hwContentList;
        this.dayList = dayList;
        this.date = date;
        this.listOfList = listOfList;
        this.statusList = statusList;
        this.obtainedPointsList = obtainedPointsList;
        this.totalPointsList = totalPointsList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the fragment is being recreated; the keys must match those written in
        // onSaveInstanceState, and a key that was saved as null reads back as null.
        if (savedInstanceState != null) {
            subjectList = savedInstanceState.getStringArrayList("subjectList");
            titleList = savedInstanceState.getStringArrayList("titleList");
            hwContentList = savedInstanceState.getStringArrayList("hwContentList");
            dayList = savedInstanceState.getStringArrayList("dayList");
            date = savedInstanceState.getString("date");
            statusList = savedInstanceState.getStringArrayList("statusList");
            // The cast is unchecked: the value was stored as an ArrayList of ArrayLists, which
            // satisfies List<List<String>> at run time.
            listOfList = (List<List<String>>) savedInstanceState.getSerializable("listOfList");
            obtainedPointsList = savedInstanceState.getStringArrayList("obtainedPointsList");
            totalPointsList = savedInstanceState.getStringArrayList("totalPointsList");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bundle needs ArrayList, so each list is copied into one; a null list is stored as null
        // rather than throwing.
        outState.putStringArrayList("subjectList", toArrayList(subjectList));
        outState.putStringArrayList("titleList", toArrayList(titleList));
        outState.putStringArrayList("hwContentList", toArrayList(hwContentList));
        outState.putStringArrayList("dayList", toArrayList(dayList));
        outState.putString("date", date);
        outState.putStringArrayList("statusList", toArrayList(statusList));
        // Each inner list is copied into an ArrayList so the nested structure is Serializable; a
        // null outer list is stored as null.
        ArrayList<ArrayList<String>> listOfListCopy = null;
        if (listOfList != null) {
            listOfListCopy = new ArrayList<>();
            for (List<String> list : listOfList) {
                listOfListCopy.add(toArrayList(list));
            }
        }
        outState.putSerializable("listOfList", listOfListCopy);
        outState.putStringArrayList("obtainedPointsList", toArrayList(obtainedPointsList));
        outState.putStringArrayList("totalPointsList", toArrayList(totalPointsList));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_homework, container, false);
        initializeViews();
        // The adapter is rebuilt from the current fields each time the view is created, so it
        // picks up lists restored in onCreate.
        BaseAdapter homeworkAdapter = new HomeworkAdapter(getContext(), subjectList,
                titleList, hwContentList, dayList, date, statusList, listOfList, obtainedPointsList, totalPointsList);
        assignmentListView.setAdapter(homeworkAdapter);
        homeworkAdapter.notifyDataSetChanged();

        return view;
    }


    private void initializeViews() {
        assignmentListView = view.findViewById(R.id.homeworkListView);
    }

    /**
     * Copies the elements into a new ArrayList; the copy shares the string objects, and null input
     * gives null.
     */
    private static ArrayList<String> toArrayList(List<String> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
