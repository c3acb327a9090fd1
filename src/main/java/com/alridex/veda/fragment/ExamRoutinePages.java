/*
 * Renders one exam's subjects as a list of cards showing subject, date and time. Each card is
 * styled by whether its date is past, today or future. The parent fragment passes parallel lists
 * and the theme color through the constructor. onCreateView finds the ListView, and
 * onActivityCreated attaches an inner adapter over those same lists. For each row the adapter
 * compares the exam date with today's midnight to style the card, then formats the date text
 * according to the nepaliDateConverter preference.
 */
package com.alridex.veda.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExamRoutinePages extends Fragment {

    private ListView examListView;
    /**
     * Parallel lists in which index i of each list describes the same exam entry; the size of
     * subjectList sets the row count.
     */
    private List<String> subjectList = new ArrayList<>(), examDateList = new ArrayList<>(),
            startTimeList = new ArrayList<>(), endTimeList = new ArrayList<>();
    /**
     * Used for the border of today's exam; it stays empty when the fragment is created through the
     * empty constructor.
     */
    private String primaryColor = "";
    /**
     * Supplied by the parent and used only when formatting dates in Nepali mode.
     */
    private Context context;
    private SharedPreferences sharedPreferences;


    public ExamRoutinePages() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")

    public ExamRoutinePages(Context context, List<String> subjectList, List<String> examDateList, List<String> startTimeList, List<String> endTimeList, String primaryColor) {
        this.context = context;
        this.subjectList = subjectList;
        this.examDateList = examDateList;
        this.startTimeList = startTimeList;
        this.endTimeList = endTimeList;
        this.primaryColor = primaryColor;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_routine_pages, container,false);
        examListView = view.findViewById(R.id.examRoutineListView);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here because examListView is assigned in onCreateView, which runs before this
        // callback.
        ExamRoutineAdapter examRoutineAdapter = new ExamRoutineAdapter(getContext(), subjectList, examDateList, startTimeList, endTimeList);
        examListView.setAdapter(examRoutineAdapter);

    }

    /**
     * Its list fields shadow the outer ones but receive the same list objects.
     */
    private class ExamRoutineAdapter extends BaseAdapter {
        Context mContext;
        List<String> subjectList = new ArrayList<>(), examDateList = new ArrayList<>(),
                startTimeList = new ArrayList<>(), endTimeList;

        ExamRoutineAdapter(Context mContext, List<String> subjectList, List<String> examDateList, List<String> startTimeList, List<String> endTimeList) {
            this.mContext = mContext;
            this.subjectList = subjectList;
            this.examDateList = examDateList;
            this.startTimeList = startTimeList;
            this.endTimeList =  endTimeList;
        }

        @Override
        public int getCount() {
            // The row count follows subjectList only, so the other three lists must be at least as
            // long or getView throws IndexOutOfBoundsException.
            return subjectList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when one is given and inflates a new one only when convertView
            // is null.
            if (convertView == null)
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exam_routine_row, null);
            TextView subjectName = convertView.findViewById(R.id.subjectTV);
            TextView examDate = convertView.findViewById(R.id.dateTV);
            TextView examTime = convertView.findViewById(R.id.tvTime);;
            LinearLayout linearLayout = convertView.findViewById(R.id.llBorderLayout);
            CardView cardView = convertView.findViewById(R.id.cvCard);

            subjectName.setText(subjectList.get(position));
            try{
                // Expects "yyyy-MM-dd", which parses to local midnight of that day. A parse
                // failure or a failed cast below is caught, and the row keeps whatever styling its
                // view already had.
                Date date2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(examDateList.get(position));
                Calendar cal = Calendar.getInstance();
                cal.setTime(date2);
                // Today is truncated to midnight, so an exam dated today parses to an equal
                // instant and takes the equals branch.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Date currentDate = calendar.getTime();

                // Past exams get the dark card background, today's exam gets a 2-pixel border in
                // the theme color, and later exams get a white border. A recycled row starts from
                // the light theme's white card.
                cardView.setCardBackgroundColor(Color.WHITE);
                if(date2.before(currentDate)){
                    cardView.setCardBackgroundColor(getContext().getResources().getColor(R.color.card_dark));
                }else if(date2.equals(currentDate)){
                    // The cast requires the row's border layout background to be a
                    // GradientDrawable; otherwise the ClassCastException falls into the catch.
                    GradientDrawable backgroundGradient = (GradientDrawable)linearLayout.getBackground().mutate();
                    backgroundGradient.setStroke(2, Color.parseColor(primaryColor));
                }else {
                    GradientDrawable backgroundGradient = (GradientDrawable)linearLayout.getBackground().mutate();
                    backgroundGradient.setStroke(2, Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            if (!(sharedPreferences.getBoolean("nepaliDateConverter", false))) {
                // In the default mode Utilities turns the "yyyy-MM-dd" string into a day-and-month
                // text.
                examDate.setText(new Utilities(getContext()).getDayAndMonth(examDateList.get(position)));
            }else {
                try{
                    String dateS = examDateList.get(position);
                    // Drops the last four characters and then capitalizes the words through
                    // Utilities. For example, a 14-character string keeps its first 10. A string
                    // shorter than four characters throws, and the catch leaves the date blank.
                    String dateS1 = dateS.substring(0,dateS.length()-4);
                    String dateS2 = ""+ dateS1;
                    Utilities utilities = new Utilities(context);
                    examDate.setText(utilities.toFirstCharUpperAll(dateS2));
                }catch (Exception e){
                    examDate.setText("");
                }
            }

         // Shows the time as "start - end", for example "10:00 - 13:00".
         examTime.setText(startTimeList.get(position)+" - "+endTimeList.get(position));
            return convertView;
        }
    }

}
