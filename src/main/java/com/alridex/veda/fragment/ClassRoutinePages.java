/*
 * Shows one day's timetable in a RecyclerView, built from five parallel string lists: subject,
 * start time, end time, teacher and phone. onCreateView inflates the view and adds equal-spacing
 * decoration, and the adapter is attached later in onActivityCreated from whatever lists the
 * fields hold at that point.
 */
package com.alridex.veda.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.adapter.ClassRoutineRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassRoutinePages extends Fragment {
    View view;
    RecyclerView routineListView;
    /**
     * Parallel lists in which position k of each belongs to the same period. They default to
     * empty, so the no-argument constructor yields an empty list.
     */
    List<String> subjectList = new ArrayList<>();
    List<String> teacherList = new ArrayList<>();
    List<String> phoneNumberList = new ArrayList<>();
    List<String> startTimeList = new ArrayList<>();
    List<String> endTimeList = new ArrayList<>();

    /**
     * Argument order puts start and end times before teacher and phone, and ClassRoutineFragment
     * passes them in that order.
     */
    @SuppressLint("ValidFragment")
    public ClassRoutinePages(List<String> subjectList, List<String> startTimeList,
                             List<String> endTimeList, List<String> teacherList,
                             List<String> phoneNumberList) {
        this.subjectList = subjectList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.teacherList = teacherList;
        this.phoneNumberList = phoneNumberList;
    }

    public ClassRoutinePages() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_class_routine_pages, container, false);

        routineListView = view.findViewById(R.id.routineListView);
        // Decoration is added each time the view is created, on the RecyclerView just inflated.
        routineListView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lists reach the adapter in the same order as the constructor's parameters.
        ClassRoutineRecycleAdapter adapter = new ClassRoutineRecycleAdapter(getContext(), subjectList,
                startTimeList, endTimeList, teacherList, phoneNumberList);
        routineListView.setAdapter(adapter);

    }
}
