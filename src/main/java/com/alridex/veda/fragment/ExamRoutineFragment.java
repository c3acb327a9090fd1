/*
 * Shows a student's exam routines as swipeable tabs, one page per exam, or a placeholder when
 * there are none. The routine list comes in through the constructor. onCreateView inflates the
 * layout and looks up the views. onActivityCreated then reads the saved preferences, fills the
 * class and section label from the stored profile JSON, and builds the tabs. When there is data,
 * setExamRoutineViewpager splits each exam's detail rows into parallel string lists and hands them
 * to one ExamRoutinePages page per exam, all sharing the theme color read first.
 */
package com.alridex.veda.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.ExamRoutineAdapter;
import com.alridex.veda.model.ExamRoutine;
import com.alridex.veda.model.ExamRoutineDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamRoutineFragment extends Fragment implements View.OnClickListener{

private SharedPreferences sharedPreferences;
    private View view;
    private TabLayout examRoutineTab;
    private ViewPager examRoutineViewpager;
    private ListPopupWindow gradePopupWindow;
    /**
     * Set only by the second constructor, which keeps the caller's list itself rather than a copy;
     * setExamRoutineTab reads its size to choose between tabs and placeholder.
     */
    private List<ExamRoutine> examRoutineList;

    /**
     * Loaded by getThemeColor and later passed to Color.parseColor, so it must hold a parseable
     * color string such as "#3f51b5".
     */
    private String primaryColor;
    private RelativeLayout no_data_placeholder, dataLayout;
    private TextView tvGradeSection;

    public ExamRoutineFragment() {
        // Required empty public constructor
    }
    @SuppressLint("ValidFragment")
    public ExamRoutineFragment(List<ExamRoutine> examRoutineList) {
        this.examRoutineList = examRoutineList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.exam_routine_fragment, container,false);
        // The views are looked up here so that they exist by the time onActivityCreated fills
        // them.
        initializeViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must run before setExamRoutineTab, which parses primaryColor for the tab text and
        // indicator colors.
        getThemeColor();

        // Grade Section
        String userName = sharedPreferences.getString("userName","");
        // The profile JSON is stored per user, under "studentProfileDetail" followed by the saved
        // userName.
        String profileArray = sharedPreferences.getString("studentProfileDetail"+userName, "");

        // If the profile is absent, so the string is empty, or it lacks "class" or "section", the
        // JSONException is caught. The label then keeps its layout text, and the tabs are still
        // built.
        try {
            JSONObject jsonObject = new JSONObject(profileArray);
            String grade = jsonObject.getString("class");
            String section = jsonObject.getString("section");
            // For example, class "10" and section "A" give the class1 string followed by "10 - A".
            String gradeSection = getResources().getString(R.string.class1)+grade+" - "+section;
            tvGradeSection.setText(gradeSection);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setExamRoutineTab();

    }

    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor","");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.examGradeSpinner:
                gradePopupWindow.show();
                break;
        }
    }



    private void initializeViews() {
        examRoutineTab = view.findViewById(R.id.examRoutineTab);
        tvGradeSection = view.findViewById(R.id.tvGradeSection);
        examRoutineViewpager = view.findViewById(R.id.examRoutineViewPager);
        dataLayout = view.findViewById(R.id.dataLayout);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }


    /**
     * Adds pages in list order, so tab i is titled with list.get(i).getExam(). Within each exam,
     * index j of every inner list belongs to the same detail row.
     */
    private void setExamRoutineViewpager(ViewPager viewPager, List<ExamRoutine> list) {
        ExamRoutineAdapter examRoutineAdapter = new ExamRoutineAdapter(getChildFragmentManager());
        List<String> exam = new ArrayList<>();
        for(int i=0; i<list.size(); i++){
            final ExamRoutine examRoutineObject = list.get(i);
            List<String> subjectName = new ArrayList<>();
            List<String> examDate = new ArrayList<>();
            List<String> nepaliExamDate = new ArrayList<>();
            List<String> startTime = new ArrayList<>();
            List<String> endTime = new ArrayList<>();
            exam.add(examRoutineObject.getExam());

            List<ExamRoutineDetail> examRoutineDetailList = examRoutineObject.getExamRoutine_detailList();
            for(int j = 0; j<examRoutineDetailList.size(); j++){
                ExamRoutineDetail examRoutineDetail = examRoutineDetailList.get(j);
                subjectName.add(examRoutineDetail.getSubject());
                examDate.add(examRoutineDetail.getExamDate());
                nepaliExamDate.add(examRoutineDetail.getNepaliExamDate());
                startTime.add(examRoutineDetail.getExamStartTime());
                endTime.add(examRoutineDetail.getExamEndTime());
            }

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // With nepaliDateConverter on, the page receives the Nepali date strings instead of
            // examDate. The other lists are the same in both cases.
            if (!(sharedPreferences.getBoolean("nepaliDateConverter", false))) {
                examRoutineAdapter.addExamFragment(new ExamRoutinePages(getContext(), subjectName, examDate, startTime, endTime, primaryColor), exam.get(i));

            }else {
                examRoutineAdapter.addExamFragment(new ExamRoutinePages(getContext(), subjectName, nepaliExamDate, startTime, endTime, primaryColor), exam.get(i));
            }
        }

        // Replaces the empty adapter that setExamRoutineTab attached earlier.
        viewPager.setAdapter(examRoutineAdapter);
    }


    private void setExamRoutineTab() {
        // An empty adapter is attached first, so the pager still has one when the placeholder
        // branch is taken.
        ExamRoutineAdapter examRoutineAdapter = new ExamRoutineAdapter(getChildFragmentManager());
        examRoutineViewpager.setAdapter(examRoutineAdapter);

        // Unselected tabs use a fixed grey and the selected tab uses the theme color.
        examRoutineTab.setTabTextColors(Color.parseColor("#aeaeae"), Color.parseColor(primaryColor));
        examRoutineTab.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));

        if(examRoutineList != null && examRoutineList.size()>0){
            dataLayout.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            setExamRoutineViewpager(examRoutineViewpager, examRoutineList);
            // Runs after the adapter is filled so the tab layout reads the finished page titles.
            examRoutineTab.setupWithViewPager(examRoutineViewpager);
        }else {
            // For an empty list, hides the tab area and fills the placeholder with the exam
            // routine image, header and message.
            dataLayout.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_routines).into(imageView);
            TextView tv_noDataHeader = no_data_placeholder.findViewById(R.id.no_data_header);
            tv_noDataHeader.setText(R.string.no_examroutine_ph_title);
            TextView tv_noDataFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
            tv_noDataFooter.setText(R.string.no_examroutine_ph_message);
        }



    }



}
