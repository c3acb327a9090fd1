/*
 * Shows a month calendar with event dots above a list of events, built from calendar JSON that is
 * fetched from the network and cached in SharedPreferences under "calendarResponse".
 * getCalendarData requests the data, or reads the cache when offline, then runs preparePopOpMenu,
 * setCategorySpinner and configureEvents. configureEvents calls getCalendarEventsFromPrefs, which
 * keeps only the selected category and fills four parallel lists for the current month. It also
 * pushes every event of that category into the CompactCalendarView. The RecyclerView adapter
 * shares those same list instances and shows the calendar as a header row at position 0.
 * compactCalendarView stays null until that header's holder is created, which is why the loading
 * code checks it before use.
 */
package com.alridex.veda.fragment.calendar;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.SpinnerAdapter;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.CalendarRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnglishCalendarFragment extends Fragment implements View.OnClickListener {
    /**
     * Date string in "dd/MM/yyyy" whose month configureEvents reloads. It is set to today in
     * onCreateView, to the clicked day in onDayClick, and to the first day of the month in
     * onMonthScroll.
     */
    String selectedFormattedDate;
    private ImageView overflowMenu;
    private PopupMenu popupMenu;
    private TextView ad, bs;
    private RecyclerView calendarRecyclerView;
    private CompactCalendarView compactCalendarView;
    private CalendarRecyclerViewAdapter calendarRecyclerViewAdapter;
    /**
     * The four lists are parallel: index i in eventList, eventDateList, eventDayList and
     * eventColorList describes one row. The same instances are handed to the adapter, so they are
     * cleared and refilled in place rather than replaced.
     */
    private List<String> eventList = new ArrayList<>();
    private List<String> eventDateList = new ArrayList<>();
    private List<String> eventDayList = new ArrayList<>();
    private List<String> eventColorList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SharedPreferences sharedPreferences;
    /**
     * selectedCalendarType is compared exactly with each JSON entry's "category" to decide which
     * entries are shown. primaryColor holds the colour string read in setBackground and reused by
     * the header arrows.
     */
    private String selectedCalendarType="", primaryColor;
    /**
     * Chooses which request getCalendarData sends. It is read once in onCreateView from the key
     * "loggedIn" followed by the stored user name.
     */
    boolean loginStatus = false;
    private RelativeLayout topBar;

    public EnglishCalendarFragment() {
    }

    /**
     * Opens the category popup built by preparePopOpMenu. The popup stays null until cached data
     * has been processed at least once, hence the check.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {
                if (popupMenu != null)
                    popupMenu.show();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Reloads on every resume. On first display this runs in addition to the load started in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCalendarData();
    }

    /**
     * Order matters here: views must be found before listeners and colours are applied, and
     * sharedPreferences must be set before setBackground and getCalendarData read it.
     */
    @SuppressLint("ApplySharedPref")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_fragment_calendar, container, false);

        initialiseViews(v);
        initialiseListeners();

        // Every later read, including the cached response, goes through this instance, so it must
        // be assigned before any loading method runs.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        setBackground();
        String userNamePref = sharedPreferences.getString("userName", "");

        loginStatus = sharedPreferences.getBoolean("loggedIn"+userNamePref, false);
        // The stored default category, falling back to "General". The popup menu can later replace
        // it.
        selectedCalendarType = sharedPreferences.getString("default_calendar_l", "General");

        // The adapter receives the fragment's own list objects, so getCalendarEventsFromPrefs only
        // needs notifyDataSetChanged after mutating them.
        calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter(eventList, eventDateList, eventDayList, eventColorList);
        calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);

        swipeRefreshLayout.setOnRefreshListener(this::getCalendarData);

        overflowMenu.setOnClickListener(onClickListener);

        // Starts the view on today's month; for example, 5 March 2024 gives "05/03/2024".
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        selectedFormattedDate = simpleDateFormat.format(cal.getTime());

        getCalendarData();

        v.findViewById(R.id.segmented_controller).setVisibility(View.VISIBLE);

        return v;
    }

    /**
     * Without a connection it falls back to the cache and stops the refresh spinner at once.
     * Otherwise the spinner is stopped inside the response callback. Either branch ends by
     * rebuilding the UI from the "calendarResponse" preference, never from the response string
     * directly.
     */
    private void getCalendarData(){
        if(new Utilities(getContext()).hasInternetConnection()){
            String appUserId = sharedPreferences.getString("app_user_id", "");
            String token = sharedPreferences.getString("device_token", "");
            String publicKey = sharedPreferences.getString("publicKey", "");

            // A user who is not logged in gets the request that takes no credentials. A logged-in
            // user sends app user id, device token and public key read from preferences.
            if (!loginStatus) {
                new CalendarRequest().calendarJsonRequestBrunei(new JsonResponseHolder() {
                    @Override
                    public void onResponse(String status, String response) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Only a "true" status overwrites the cache and rebuilds the popup menu.
                        // Any other status still redraws from whatever was cached before.
                        if (status.equals("true")) {
                            SharedPreferences.Editor js = sharedPreferences.edit();
                            js.putString("calendarResponse", response);
                            // commit writes synchronously, and that is what the ApplySharedPref
                            // suppression on onCreateView refers to. The methods that follow then
                            // read the new value back from the same preferences.
                            js.commit();
                            preparePopOpMenu();
                            setCategorySpinner();
                            configureEvents();
                        }else {
                            setCategorySpinner();
                            configureEvents();
                        }
                    }
                });
            } else {
                new CalendarRequest().calendarJsonRequest(getContext(), new JsonResponseHolder() {
                            @Override
                            public void onResponse(String status, String response) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (status.equals("true")) {
                                    // Cache the calendar response in shared preferences
                                    SharedPreferences.Editor js = sharedPreferences.edit();
                                    js.putString("calendarResponse", response);
                                    js.commit();
                                    preparePopOpMenu();
                                    setCategorySpinner();
                                    configureEvents();
                                }else {
                                    setCategorySpinner();
                                    configureEvents();
                                }
                            }
                        }, appUserId, token, publicKey);
            }
        }else {
            // Shows a warning toast instead if nothing has ever been cached.
            loadCalenderDataOffline();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Only the presence of the key is checked. An unparsable cached value is caught and logged
     * inside each rebuild method.
     */
    private void loadCalenderDataOffline(){
        if (sharedPreferences.contains("calendarResponse")) {
            preparePopOpMenu();
            setCategorySpinner();
            configureEvents();
        }else Utilities.CustomToast.show("No Data found for Calender", Utilities.CustomToast.WARNING);
    }

    /**
     * Applies the stored colour to the top bar, to the layer tagged backgroundColorLayout inside
     * bs's background, and to ad's text. Color.parseColor needs a valid colour string here. bs's
     * background must be a LayerDrawable holding a GradientDrawable in that layer, or the casts
     * throw.
     */
    private void setBackground(){
        primaryColor = sharedPreferences.getString("primaryColor", "");
        topBar.setBackgroundColor(Color.parseColor(primaryColor));
        LayerDrawable bgDrawable = (LayerDrawable) bs.getBackground();
        GradientDrawable shape = (GradientDrawable) bgDrawable.findDrawableByLayerId(R.id.backgroundColorLayout);
        shape.setColor(Color.parseColor(primaryColor));
        ad.setTextColor(Color.parseColor(primaryColor));
    }

    /**
     * Returns early when detached, because PopupMenu needs an activity context. A new menu is
     * built on each call, so categories from an older response do not remain.
     */
    private void preparePopOpMenu() {
        if (getActivity() == null)
            return;
        popupMenu = new PopupMenu(getActivity(), overflowMenu);

        try {
            String response = sharedPreferences.getString("calendarResponse", "[]");
            JSONArray jsonArray = new JSONArray(response);
            // With zero or one category there is nothing to switch between, so the overflow icon
            // is hidden.
            if(jsonArray.length() < 2)
                overflowMenu.setVisibility(View.GONE);

            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject o = jsonArray.getJSONObject(i);
                String category = o.getString("category");
                popupMenu.getMenu().add(category);
            }

            // Choosing a category clears the calendar dots, makes the item title the new filter,
            // jumps back to today and reloads today's month for that category.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    compactCalendarView.removeAllEvents();
                    selectedCalendarType = item.getTitle().toString();
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String date = simpleDateFormat.format(cal.getTime());
                    String formatedDate;
                    Date currentDate;
                    try {
                        currentDate = simpleDateFormat.parse(date);
                        compactCalendarView.setCurrentDate(currentDate);
                        formatedDate = new Utilities(getActivity()).convertDate2(date);
                        getCalendarEventsFromPrefs(formatedDate);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts assume the layout's widget types; the recycler gets a vertical LinearLayoutManager
     * here so the adapter set later can lay out rows.
     */
    public void initialiseViews(View v) {
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        calendarRecyclerView = (RecyclerView) v.findViewById(R.id.calendar_recycler_view);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        overflowMenu = (ImageView) v.findViewById(R.id.overflow_menu);
        ad = v.findViewById(R.id.ad);
        bs = v.findViewById(R.id.bs);
        topBar = v.findViewById(R.id.toolbar);
    }

    /**
     * Fills the header title with the month and year of today's date, using the Utilities helpers
     * on a "dd/MM/yyyy" string.
     */
    private void setToolbarTitle(TextView title) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        String date = simpleDateFormat.format(cal.getTime());

        title.setText(new Utilities(getActivity()).getMonth2(date) + " " + new Utilities(getActivity()).getYear2(date));
    }

    /**
     * Parses the cached array and adds each entry's "category" to a SpinnerAdapter's ArrayAdapter,
     * one item per array entry. Parse errors are logged.
     */
    private void setCategorySpinner(){
        try {
            String response = sharedPreferences.getString("calendarResponse", "[]");
            JSONArray jsonArray = new JSONArray(response);
            ArrayAdapter<String> arrayAdapter = new SpinnerAdapter(getActivity()).spinnerAdapter();
            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject o = jsonArray.getJSONObject(i);
                String category = o.getString("category");
                arrayAdapter.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads events for the month of selectedFormattedDate and moves the calendar there.
     * ParseException and NullPointerException are both caught and logged.
     */
    private void configureEvents() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date currentDate;
        String formatedDate;
        try {
            currentDate = simpleDateFormat.parse(selectedFormattedDate);
            formatedDate = new Utilities(getActivity()).convertDate2(selectedFormattedDate);
            getCalendarEventsFromPrefs(formatedDate);
            // The calendar view exists only after the header holder is created, so early calls
            // still refill the list but skip moving the calendar.
            if (compactCalendarView != null)
                compactCalendarView.setCurrentDate(currentDate);
        } catch (ParseException | NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Both views route to this fragment's onClick, which acts only on bs.
     */
    public void initialiseListeners() {
        ad.setOnClickListener(this);
        bs.setOnClickListener(this);
    }

    /**
     * Row 0 is always a header holding the calendar; event rows follow, offset by one.
     */
    private class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * View type ids returned by getItemViewType and checked in onCreateViewHolder. Any other
         * value throws there.
         */
        private final int VIEW_TYPE_HEADER = 0;
        private final int VIEW_TYPE_ITEM = 1;

        private List<String> eventList, eventDateList, eventDayList, eventColorList;

        CalendarRecyclerViewAdapter(List<String> eventList, List<String> eventDateList, List<String> eventDayList, List<String> eventColorList) {
            this.eventList = eventList;
            this.eventDateList = eventDateList;
            this.eventDayList = eventDayList;
            this.eventColorList = eventColorList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == VIEW_TYPE_HEADER) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.calendar_header, parent, false);
                return new VHHeader(itemView);
            } else if (viewType == VIEW_TYPE_ITEM) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.calendar_footer, parent, false);
                return new VHItem(itemView);
            } else {
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The header needs no binding here because its constructor does all its setup. For an
            // item, position p shows list index p minus 1: with three events, positions 1 to 3
            // show indices 0 to 2.
            if (holder instanceof VHItem) {
                VHItem VHitem = (VHItem) holder;
                VHitem.eventTextView.setText(eventList.get(position - 1));
                VHitem.dateTextView.setText(eventDateList.get(position - 1));
                VHitem.dayTextView.setText(eventDayList.get(position - 1));
                try {
                    // An event colour that Color.parseColor rejects is drawn in red instead.
                    VHitem.ivEventColor.setColorFilter(Color.parseColor(eventColorList.get(position - 1)));
                } catch (IllegalArgumentException e) {
                    VHitem.ivEventColor.setColorFilter(Color.parseColor("#ff0000"));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Plus one for the header, so an empty month still shows the calendar row.
            return eventList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position))
                return VIEW_TYPE_HEADER;
            return VIEW_TYPE_ITEM;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * Its constructor assigns the fragment's compactCalendarView field, so creating this
         * holder is what makes the calendar available to the loading methods.
         */
        private class VHHeader extends RecyclerView.ViewHolder {

            private TextView title;
            private ImageView previousMonth, nextMonth;

            //view holder for displaying header in RecyclerView
            VHHeader(View itemView) {
                super(itemView);

                compactCalendarView = (CompactCalendarView) itemView.findViewById(R.id.compact_calendar_view);
                previousMonth = (ImageView) itemView.findViewById(R.id.previous_month);
                nextMonth = (ImageView) itemView.findViewById(R.id.next_month);
                // primaryColor must already be set by setBackground, which onCreateView runs
                // before the adapter can create this holder.
                previousMonth.setColorFilter(Color.parseColor(primaryColor));
                nextMonth.setColorFilter(Color.parseColor(primaryColor));
                title = (TextView) itemView.findViewById(androidx.media.R.id.title);

                setToolbarTitle(title);
                previousMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        compactCalendarView.showPreviousMonth();
                    }
                });
                nextMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        compactCalendarView.showNextMonth();
                    }
                });

                compactCalendarView.setUseThreeLetterAbbreviation(true);

                compactCalendarView.setCurrentDayBackgroundColor(Color.parseColor("#CDDC39"));
                compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.parseColor("#E040FB"));

                // 1 equals Calendar.SUNDAY, so weeks start on Sunday.
                compactCalendarView.setFirstDayOfWeek(1);
                compactCalendarView.invalidate();
                // Posting defers configureEvents until the view has been processed, so the events
                // loaded for the current month are added to the new calendar view and it is moved
                // to selectedFormattedDate.
                compactCalendarView.post(EnglishCalendarFragment.this::configureEvents);

                compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                    @Override
                    public void onDayClick(Date selectedDate) {

                        // Switches the selected-day highlight to the same colour as the
                        // current-day background.
                        compactCalendarView.setCurrentSelectedDayBackgroundColor(Color.parseColor("#CDDC39"));

                        List<Event> events = compactCalendarView.getEvents(selectedDate);

                        long milliTime = selectedDate.getTime();
                        Date date = new Date(milliTime);

                        String day = (String) DateFormat.format("dd", date);
                        String dayName = (String) DateFormat.format("EEE", date);
                        String formattedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(selectedDate);

                        // The click replaces the list with only that day's events from the
                        // calendar view. Every row gets the clicked day's "dd" number and "EEE"
                        // name, and later refreshes reload around this date.
                        CalendarRecyclerViewAdapter adapter = CalendarRecyclerViewAdapter.this;
                        selectedFormattedDate = formattedDate;
                        // If the view returns null, the previous list is left unchanged.
                        if (events != null) {
                            adapter.eventList.clear();
                            adapter.eventDateList.clear();
                            adapter.eventDayList.clear();
                            adapter.eventColorList.clear();
                            for (Event event : events) {
                                // Rebuilds a "#rrggbb" string from the ARGB int by dropping the
                                // alpha digits: 0xFF3366CC gives "ff3366cc", then "#3366cc".
                                String eventColor = "#" + Integer.toHexString(event.getColor()).substring(2);
                                adapter.eventColorList.add(eventColor);
                                adapter.eventList.add((String) event.getData());
                                adapter.eventDateList.add(day);
                                adapter.eventDayList.add(dayName);
                            }
                            calendarRecyclerViewAdapter.notifyDataSetChanged();
                        }
                    }

                    // Updates the title, then reloads the list for the new month. It passes the
                    // date as "yyyy-MM-dd" straight to getCalendarEventsFromPrefs without
                    // convertDate2.
                    @Override
                    public void onMonthScroll(Date firstDateOfNewMonth) {
                        try {
                            String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(firstDateOfNewMonth);
                            title.setText(new Utilities(getActivity()).getMonth2(date) + " " + new Utilities(getActivity()).getYear2(date));

                            String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(firstDateOfNewMonth);

                            selectedFormattedDate = date;
                            getCalendarEventsFromPrefs(todayDate);

                            calendarRecyclerViewAdapter.notifyDataSetChanged();
                            // Passing 0 sets the selected-day background to a fully transparent
                            // colour after a scroll.
                            compactCalendarView.setCurrentSelectedDayBackgroundColor(0);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        }

        /**
         * Holds the views of one event row, filled by onBindViewHolder from the parallel lists.
         */
        class VHItem extends RecyclerView.ViewHolder {

            TextView eventTextView, dateTextView, dayTextView;
            ImageView ivEventColor;

            private VHItem(View itemView) {
                super(itemView);
                eventTextView = (TextView) itemView.findViewById(R.id.eventTitleTv);
                dateTextView = (TextView) itemView.findViewById(R.id.dateTv);
                dayTextView = (TextView) itemView.findViewById(R.id.dayTv);
                ivEventColor = (ImageView) itemView.findViewById(R.id.ivEventColor);
            }
        }
    }

    /**
     * Clears the four lists and the calendar dots, then rebuilds both from the cached JSON for the
     * selected category. The list gets only entries in the same month and year as todayDate. The
     * calendar gets every entry of that category, so dots show in other months too. A
     * JSONException stops the rebuild part-way and is logged.
     */
    private void getCalendarEventsFromPrefs(String todayDate) {
        String monthToday = new Utilities(getActivity()).getMonth(todayDate);
        String yearToday = new Utilities(getActivity()).getYear(todayDate);

        eventList.clear();
        eventDateList.clear();
        eventDayList.clear();
        eventColorList.clear();
        if (compactCalendarView != null)
            compactCalendarView.removeAllEvents();

        // Collects each matching entry so the calendar can be filled after the parse loop. Entries
        // are added even when they fall outside the current month.
        List<com.alridex.veda.model.Calendar> calendarList = new ArrayList<>();

        String response = sharedPreferences.getString("calendarResponse", "[]");

        try {
            JSONArray jsonArray = new JSONArray(response);

            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject o = jsonArray.getJSONObject(i);
                String details = o.getString("detail");

                String category = o.getString("category");

                // Each category's "detail" field is itself a JSON array encoded as a string, so it
                // is parsed a second time. Each element needs "start_date", "message" and "color".
                if(category.equals(selectedCalendarType)){
                    JSONArray dataArray = new JSONArray(details);
                    for(int j = 0; j < dataArray.length(); j++){
                        JSONObject obj = dataArray.getJSONObject(j);
                        String dates = obj.getString("start_date");
                        String eventTitle = obj.getString("message");
                        String eventColor = obj.getString("color");

                        com.alridex.veda.model.Calendar calendar = new com.alridex.veda.model.Calendar();
                        calendar.setDate(dates);
                        calendar.setMessage(eventTitle);
                        calendar.setColor(eventColor);
                        calendarList.add(calendar);

                        String monthFromList = new Utilities(getActivity()).getMonth(dates);
                        String yearFromList = new Utilities(getActivity()).getYear(dates);

                        // Month and year must both match: an event dated in March of another year
                        // is not listed.
                        if (monthToday.equals(monthFromList) && yearToday.equals(yearFromList)) {
                            eventList.add(eventTitle);
                            eventDateList.add(new Utilities(getActivity()).getDayInt(dates));
                            eventDayList.add(new Utilities(getActivity()).getDayString(dates));
                            eventColorList.add(eventColor);
                        }
                    }
                }
            }

            // Events are added only once the header has created the calendar view; the list above
            // is filled either way.
            if (compactCalendarView != null)
            for (int i = 0; i < calendarList.size(); i++) {
                com.alridex.veda.model.Calendar calendar = calendarList.get(i);
                String date = calendar.getDate();
                String message = calendar.getMessage();
                String color = calendar.getColor();
                try{
                    // A colour whose hex digits fail to parse falls back to red.
                    Event event = new Event(Color.parseColor(color), getMilliSecond(date), message);
                    compactCalendarView.addEvent(event, true);

                } catch (NumberFormatException e) {
                    Event event = new Event(Color.parseColor("#ff0000"), getMilliSecond(date), message);
                    compactCalendarView.addEvent(event, true);
                }
            }
            // The adapter reads the shared lists, so this refresh is what shows the rebuilt rows.
            calendarRecyclerViewAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "yyyy-MM-dd" date in the device's default time zone and returns epoch milliseconds.
     * It returns 0 if the string does not parse.
     */
    private long getMilliSecond(String date){
        long programmingDate = 0;
        SimpleDateFormat simpleDateFmtdfsgdfs = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date dfsgdfs = simpleDateFmtdfsgdfs.parse(String.valueOf(date));
            programmingDate = dfsgdfs.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return programmingDate;
    }

    /**
     * Only bs is handled. The parent fragment must be a CalendarFragment, or the cast fails; a
     * click on ad matches no case and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bs:
                CalendarFragment calendarFragment = (CalendarFragment) getParentFragment();
                calendarFragment.toggleFragment("BS");
                break;
        }
    }

}
