/*
 * Shows one month of the Nepali calendar as a seven-column grid of 49 cells: seven weekday
 * headers, then six weeks of day cells numbered from the day count and the start column passed in
 * the fragment arguments. After the first layout pass, and again whenever onUpdateView is called,
 * CurrentDateSelectorTask works out today's Nepali date in the background. Back on the main thread
 * it draws event dots on the day cells and rings today's cell when the title shows the current
 * month and year. Tapping a day rings it, clears the other rings except today's, and reports the
 * day text to the parent fragment. The task and the tap handler both cast the parent to
 * NepaliCalendarFragment, which supplies the title view, the event set and the tap callback.
 */
package com.alridex.veda.fragment.calendar;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.Converter;
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.alridex.veda.model.DateModel;
import com.alridex.veda.model.EventSelector;

import java.util.Set;

/**
 * Registers itself as a global layout listener so that the date task starts only once the grid's
 * child views exist.
 */
public class NepaliCalendarFragmentContent extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener {

    private RecyclerView recyclerView;
    /**
     * Column offset of the month's first day, read from the week_start_index argument, or -1 if
     * absent: 1 puts day 1 in the first column, and each larger value moves it one column right.
     */
    private int weekStartIndex;
    /**
     * No-argument converter used only to turn integers into day-number text; the task builds its
     * own data-backed converter for date lookups.
     */
    private Converter converter;
    /**
     * Number of days in the month, from the no_of_days argument, or -1 if absent; it sets the last
     * day cell that gets a number.
     */
    private int noOffDays;
    private LinearLayout parent;
    /**
     * Data handed to the date task; it stays null when the no-argument constructor is used.
     */
    private NepaliCalendarDataResponse nepaliCalendarDataResponse;

    public NepaliCalendarFragmentContent() {
    }

    public NepaliCalendarFragmentContent(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
        this.nepaliCalendarDataResponse = nepaliCalendarDataResponse;
    }

    /**
     * Re-runs the date task with the given data so that dots and today's ring are redrawn on cells
     * already laid out; the stored field is not replaced.
     */
    public void onUpdateView(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
        new CurrentDateSelectorTask(nepaliCalendarDataResponse).execute();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle
        // holding these keys.
        noOffDays = getArguments().getInt("no_of_days", -1);
        weekStartIndex = getArguments().getInt("week_start_index", -1);
        converter = new Converter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_content_view, container, false);
        // Views must be found first, because both the listener setup and the recycler setup read
        // the fields this call fills.
        initiliseView(view);
        initialiseListener();
        setUpRecyclerView();
        return view;
    }

    protected void initiliseView(View view) {
        parent       = view.findViewById(R.id.parent);
        recyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    protected void initialiseListener() {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    private void setUpRecyclerView() {
        // Seven spans, one per weekday, so the 49 cells form one header row and six week rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        CalendarRecyclerViewAdapter calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter();
        recyclerView.setAdapter(calendarRecyclerViewAdapter);
        recyclerView.setItemViewCacheSize(4);
    }

    @Override
    public void onGlobalLayout() {
        // Runs after the first layout, when the grid has children for the task to walk; removing
        // the listener right after keeps later layouts from starting the task again.
        new CurrentDateSelectorTask(nepaliCalendarDataResponse).execute();
        parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Holds no data list: each cell is derived only from its position, noOffDays and
     * weekStartIndex.
     */
    private class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * Weekday names indexed by header positions 0 to 6, so the array resource needs at least
         * seven entries.
         */
        private final String[] weekDays;

        CalendarRecyclerViewAdapter() {
            weekDays         = getResources().getStringArray(R.array.week_name);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_content_header, parent, false);
                return new VHHeader(view);
            } else if (viewType == 1) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_content, parent, false);
                return new VHContent(view);
            } else {
                // getItemViewType only returns 0 or 1, so this branch is reached only if those
                // values change.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            /// check holder type and set data accordingly.
            if (holder instanceof NepaliCalendarFragmentContent.CalendarRecyclerViewAdapter.VHHeader) {
                NepaliCalendarFragmentContent.CalendarRecyclerViewAdapter.VHHeader VHHeader = (NepaliCalendarFragmentContent.CalendarRecyclerViewAdapter.VHHeader) holder;
                VHHeader.week.setText(weekDays[position]);

                // Among header positions 0 to 6, only position 6, the last column, passes both
                // checks and turns red.
                if (position != 0) {
                    if (position % 6 == 0) {
                        VHHeader.week.setTextColor(Color.RED);
                    }
                }

            } else if (holder instanceof NepaliCalendarFragmentContent.CalendarRecyclerViewAdapter.VHContent) {
                NepaliCalendarFragmentContent.CalendarRecyclerViewAdapter.VHContent VHItem = (NepaliCalendarFragmentContent.CalendarRecyclerViewAdapter.VHContent) holder;

                /// assign the saturday dayView color.
                if ((position == 13) || (position == 20) || (position == 27) || (position == 34) || (position == 41) || (position == 48)) {
                    VHItem.day.setTextColor(Color.RED);
                }

                /// assign the day number, offset by the weekday the month starts on.
                if ((position - 7) < noOffDays + (weekStartIndex - 1)) {

                    VHItem.day.setText(converter.getEnglishEquivalentNepaliDay(position - 5 - weekStartIndex));

                    /// assign a tag to day for retrival on current day selector
                    VHItem.day.setTag(VHItem.day.getText().toString());
                }
            }
        }

        @Override
        public int getItemViewType(int position) {

            if (isPositionHeader(position))
                return 0;

            return 1;
        }

        private boolean isPositionHeader(int position) {
            return position < 7;
        }

        // 7 week-name header cells plus 6 weeks of 7 day cells
        @Override
        public int getItemCount() {
            return 49;
        }

        class VHHeader extends RecyclerView.ViewHolder {
            private TextView week;

            VHHeader(View view) {
                super(view);
                week = view.findViewById(R.id.week);
            }
        }

        class VHContent extends RecyclerView.ViewHolder {
            private TextView day;

            VHContent(View view) {
                super(view);
                day = view.findViewById(R.id.day);
                day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        decorateView();
                    }
                });
            }

            /**
             * Walks the visible child views, not adapter data, and compares each child index with
             * the tapped adapter position, so the tapped cell is found only while the two indices
             * agree.
             */
            private void decorateView() {

                if (!TextUtils.isEmpty(day.getText().toString())) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        LinearLayout holder = (LinearLayout) recyclerView.getChildAt(i);
                        TextView day = holder.findViewById(R.id.day);
                        if (day != null && !TextUtils.isEmpty(day.getText().toString())) {
                            // A numbered cell gets the circle if it is the tapped one, has no tag,
                            // or is today's cell, and every other numbered cell loses its
                            // background; cells with empty text are left as they are.
                            if ((i == getAdapterPosition()) || day.getTag() == null || (day.getTag().toString().equals("current_day_tag"))) {
                                day.setBackground(ContextCompat.getDrawable(getActivity(),
                                        R.drawable.circle));
                            } else {
                                day.setBackground(null);
                            }
                        }
                    }
                }

                // The callback runs even when the tapped cell has no text, and any failure,
                // including a parent that is not a NepaliCalendarFragment, is caught and printed.
                try {
                    /// listener to inform tap on day.
                    if (getParentFragment() != null) {
                        ((NepaliCalendarFragment) getParentFragment()).onDayTapListener(day.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * onPreExecute gathers the parent's views on the main thread, doInBackground computes today's
     * date strings, and onPostExecute redraws the cells through the outer fragment's recyclerView.
     */
    @SuppressLint("StaticFieldLeak")
    private class CurrentDateSelectorTask extends AsyncTask<Void, Void, Void> {
        /**
         * These stay at their initial values when no activity is attached during doInBackground.
         */
        private String nepaliDay       = "";
        private String nepaliMonth     = "";
        private String nepaliYear      = "";
        private TextView title;
        private Set<EventSelector> eventSelectorSet;
        private NepaliCalendarDataResponse nepaliCalendarDataResponse;

        public CurrentDateSelectorTask(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
            this.nepaliCalendarDataResponse = nepaliCalendarDataResponse;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() != null) {
                 // Reads the parent's title view and event set before the background step; both
                 // stay null if the activity is gone, and a parent of another type throws here
                 // uncaught.
                 title = ((NepaliCalendarFragment) getParentFragment()).getTitleView();
                 eventSelectorSet = ((NepaliCalendarFragment) getParentFragment()).getDayList();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (getActivity() != null) {
                // Built from the activity and this task's data, unlike the fragment's no-argument
                // converter, and used for the current date and the month and year names.
                Converter converter = new Converter(getActivity(),nepaliCalendarDataResponse);
                DateModel   currentDate                = converter.getCurrentNepaliDate();
                int         currentYear                = currentDate.getYear();
                // One is added to the month from getCurrentNepaliDate before its name is looked up
                // with getNepaliMonthByIndex.
                int         currentMonth               = currentDate.getMonth() + 1;
                int         currentDay                 = currentDate.getDay();
                nepaliMonth                            = converter.getNepaliMonthByIndex(currentMonth);
                nepaliYear                             = converter.getEnglishEquivalentNepaliYear(currentYear);
                // The day text comes from the fragment's converter, the same one that fills the
                // cells, so it can be compared with cell text in onPostExecute.
                nepaliDay                              = NepaliCalendarFragmentContent.this.converter.getEnglishEquivalentNepaliDay(currentDay);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            /// mark the days that have events.
            if (recyclerView != null) {
                // Starts at child 7 to skip the seven header cells; each cell's tag, background
                // and three dots are cleared first, so marks from an earlier run do not stay.
                for (int i = 7; i < recyclerView.getChildCount(); i++) {
                    LinearLayout holder      = (LinearLayout) recyclerView.getChildAt(i);
                    TextView     day         = holder.findViewById(R.id.day);
                    LinearLayout parent      = holder.findViewById(R.id.view_parent);
                    View         view        = parent.findViewById(R.id.view);
                    View         view1       = parent.findViewById(R.id.view1);
                    View         view2       = parent.findViewById(R.id.view2);
                    if (day != null) {
                        // Overwriting the tag means decorateView's no-tag case no longer applies
                        // to this cell; only today's cell gets a special tag again below.
                        day.setTag("");
                        day.setBackground(null);
                        view.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                        if (eventSelectorSet != null) {
                            for (EventSelector selector : eventSelectorSet) {
                                if (day.getText().toString().equals(selector.getDay())) {
                                    // The count picks the dots: 1 shows view, 2 shows view and
                                    // view2, and 3 to 6 show all three, using the first colours
                                    // listed for that day; any other count shows none, and the
                                    // colour list must hold as many entries as dots shown.
                                    switch (selector.getCount()) {
                                        case 1 :{
                                            view.setVisibility(View.VISIBLE);
                                            ((GradientDrawable)view.getBackground()).setColor(Color.parseColor(selector.getColorMap().get(selector.getDay()).get(0)));
                                            break;
                                        }
                                        case 2 :{
                                            view.setVisibility(View.VISIBLE);
                                            view2.setVisibility(View.VISIBLE);
                                            ((GradientDrawable)view.getBackground()).setColor(Color.parseColor(selector.getColorMap().get(selector.getDay()).get(0)));
                                            ((GradientDrawable)view2.getBackground()).setColor(Color.parseColor(selector.getColorMap().get(selector.getDay()).get(1)));
                                            break;
                                        }
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6: {
                                            view.setVisibility(View.VISIBLE);
                                            view1.setVisibility(View.VISIBLE);
                                            view2.setVisibility(View.VISIBLE);
                                            ((GradientDrawable)view.getBackground()).setColor(Color.parseColor(selector.getColorMap().get(selector.getDay()).get(0)));
                                            ((GradientDrawable)view1.getBackground()).setColor(Color.parseColor(selector.getColorMap().get(selector.getDay()).get(1)));
                                            ((GradientDrawable)view2.getBackground()).setColor(Color.parseColor(selector.getColorMap().get(selector.getDay()).get(2)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /// to show current day selection.
            if (getActivity() != null) {
                // Today's ring is drawn only when there is no title or the title names both the
                // current month and year, since otherwise the grid shows another month.
                if (title == null || (title.getText().toString().contains(nepaliMonth) && title.getText().toString().contains(nepaliYear))) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        LinearLayout holder = (LinearLayout) recyclerView.getChildAt(i);
                        TextView day = holder.findViewById(R.id.day);
                        if (day != null && !TextUtils.isEmpty(day.getText().toString()) && day.getText().toString().equals(nepaliDay)) {
                            day.setTag("current_day_tag");
                            // Today's cell gets the circle background, which is then tinted
                            // orange.
                            day.setBackground(ContextCompat.getDrawable(getActivity(),
                                    R.drawable.circle));
                            ((GradientDrawable)day.getBackground()).setColor(Color.parseColor("#ffa500"));
                        }
                    }
                }
            }
        }
    }
}
