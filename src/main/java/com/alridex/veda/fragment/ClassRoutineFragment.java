/*
 * Displays a class timetable as swipeable tabs, one page per day, beneath a label with the
 * student's class and section. The routine list comes in through the constructor.
 * onActivityCreated reads the theme colour and the cached student profile JSON from default shared
 * preferences, fills the label, and then builds the tabs. For each day, setClassRoutineViewPager
 * flattens that day's entries into five parallel string lists and adds a ClassRoutinePages page
 * titled with the day name. When the list is empty, the pager area is hidden and a placeholder
 * image and text are shown instead.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.RoutineAdapter;
import com.alridex.veda.model.ClassRoutine;
import com.alridex.veda.model.ClassRoutineDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoutineFragment extends Fragment implements View.OnClickListener {

    private View view;
    private TabLayout classRoutineTab;
    private RelativeLayout dataLayout, no_data_placeholder;
    /**
     * Hex colour string read from preferences and passed to Color.parseColor when the tabs are
     * styled, so an empty or malformed value makes that call throw.
     */
    private String primaryColor;
    private SharedPreferences sharedPreferences;
    private String userName;
    private TextView tvGradeSection;
    /**
     * Starts empty, so the no-argument constructor leads to the placeholder. The other constructor
     * assigns the caller's list to this field.
     */
    private List<ClassRoutine> classRoutineList = new ArrayList<>();

    private ViewPager viewPager;

    public ClassRoutineFragment() {

    }

    @SuppressLint("ValidFragment")
    public ClassRoutineFragment(List<ClassRoutine> classRoutineListtemp) {
        classRoutineList = classRoutineListtemp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.class_routine_fragment, container, false);
        initializeViews();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        getThemeColor();

        userName = sharedPreferences.getString("userName", "");
        // The profile key is suffixed with the stored user name, so each user's cached profile is
        // looked up separately. With no user name stored, the key is just "studentProfileDetail".
        String studentProfileDetail = sharedPreferences.getString("studentProfileDetail" + userName, "");

        // A missing or unparsable profile, or one without class or section, is only logged and the
        // label is left as laid out. The tabs are still built afterwards.
        try {
            JSONObject studentProfileDetailObject = new JSONObject(studentProfileDetail);
            String grade = studentProfileDetailObject.getString("class");
            String section = studentProfileDetailObject.getString("section");

            // Example: with class "10" and section "A", the label is the class1 string followed by
            // "10 - A".
            String gradeSection = getResources().getString(R.string.class1) + grade + " - " + section;

            tvGradeSection.setText(gradeSection);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        setClassRoutineTab();

    }

    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    private void initializeViews() {
        classRoutineTab = view.findViewById(R.id.classRoutineTab);
        viewPager = view.findViewById(R.id.classRoutineViewPager);
        dataLayout = view.findViewById(R.id.dataLayout);
        tvGradeSection = view.findViewById(R.id.tvGradeSection);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    @Override
    public void onClick(View view) {

    }

    private void setClassRoutineViewPager(ViewPager viewPager, List<ClassRoutine> classRoutineDetailList) {
        RoutineAdapter routineAdapter = new RoutineAdapter(getChildFragmentManager());
        // Filled in routine order, so weekdays.get(i) names the page built for routine i.
        List<String> weekdays = new ArrayList<>();

        for (int i = 0; i < classRoutineDetailList.size(); i++) {

            ClassRoutine routine = classRoutineDetailList.get(i);

            // Fresh lists for each day. Index k of every list describes the same period, so the
            // five lists grow in step.
            List<String> subjectArray = new ArrayList<>();
            List<String> startTimeArray = new ArrayList<>();
            List<String> endTimeArray = new ArrayList<>();
            List<String> teacherNameArray = new ArrayList<>();
            List<String> phoneNumberArray = new ArrayList<>();
            weekdays.add(routine.getDay());

            List<ClassRoutineDetail> classRoutineDetail = routine.getDetailList();
            for (int j = 0; j < classRoutineDetail.size(); j++) {
                ClassRoutineDetail classRoutineDetailTemp = classRoutineDetail.get(j);

                subjectArray.add(classRoutineDetailTemp.getSubject());
                startTimeArray.add(classRoutineDetailTemp.getStartTime());
                endTimeArray.add(classRoutineDetailTemp.getEndTime());
                teacherNameArray.add(classRoutineDetailTemp.getTeacherName());
                phoneNumberArray.add(classRoutineDetailTemp.getPhoneNumber());

            }
            routineAdapter.addClassFragment(new ClassRoutinePages(subjectArray, startTimeArray,
                    endTimeArray, teacherNameArray, phoneNumberArray), weekdays.get(i));

        }

        viewPager.setAdapter(routineAdapter);
    }

    private void setClassRoutineTab() {
        // An empty adapter is attached first. It stays in place when there are no routines;
        // otherwise setClassRoutineViewPager replaces it with a filled one.
        RoutineAdapter routineAdapter = new RoutineAdapter(getChildFragmentManager());
        viewPager.setAdapter(routineAdapter);

        // Unselected tab text uses a fixed grey, while selected tab text and the indicator use the
        // theme colour.
        classRoutineTab.setTabTextColors(Color.parseColor("#aeaeae"), Color.parseColor(primaryColor));
        classRoutineTab.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));

        if (classRoutineList.size() > 0) {
            dataLayout.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            setClassRoutineViewPager(viewPager, classRoutineList);
            // Called after the filled adapter is attached, so the tabs are created from its pages.
            classRoutineTab.setupWithViewPager(viewPager);
        } else {
            dataLayout.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView placeholder = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_routines).into(placeholder);

            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_class_routine_ph_title);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_class_routine_ph_message);
        }
    }
}
