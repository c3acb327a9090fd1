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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_homework, container, false);
        initializeViews();
        BaseAdapter homeworkAdapter = new HomeworkAdapter(getContext(), subjectList,
                titleList, hwContentList, dayList, date, statusList, listOfList, obtainedPointsList, totalPointsList);
        assignmentListView.setAdapter(homeworkAdapter);
        homeworkAdapter.notifyDataSetChanged();

        return view;
    }


    private void initializeViews() {
        assignmentListView = view.findViewById(R.id.homeworkListView);
    }
}
