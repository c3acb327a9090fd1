/*
 * Shows a Nepali-calendar month pager with the selected category's events listed under it, and
 * keeps both working offline. getCalendarData fetches month data through NepaliCalendarViewModel,
 * caches it in SharedPreferences as JSON and builds the recycler adapter, whose header view holder
 * creates the page fragments and moves to the current month. It then fetches the event categories,
 * with or without stored credentials depending on login state, and caches the raw result under
 * "calendarResponse". getCalendarEventsFromPrefs filters that cache by category and converts event
 * dates on a background task, and setAdapter keeps only events whose converted year and month
 * appear in the header title. monthName, viewPager, converter and nepaliCalendarList are shared by
 * all of these steps, so the header must be bound and the conversion task finished before the
 * filters run.
 */
package com.alridex.veda.fragment.calendar;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.SpinnerAdapter;
import com.alridex.veda.common.Resource;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.Converter;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.helper.nepali_calendar_helper.data.NepaliCalendarDataResponse;
import com.alridex.veda.helper.nepali_calendar_helper.view_model.NepaliCalendarViewModel;
import com.alridex.veda.helper.nepali_calendar_helper.view_model.NepaliCalendarViewModelFactory;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.CalendarRequest;
import com.alridex.veda.model.Calendar;
import com.alridex.veda.model.DateModel;
import com.alridex.veda.model.EventSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the ad and bs labels. Only ad does anything; it asks the
 * parent fragment to switch views.
 */
public class NepaliCalendarFragment extends Fragment implements View.OnClickListener {
    /**
     * Category whose events are listed. It comes from "default_calendar_l" (default "General"), is
     * replaced by a popup menu pick, and is matched with equals against each entry's "category".
     */
    private String selectedCalendarType = "";
    /**
     * Events of the selected category, rebuilt on each getCalendarEventsFromPrefs call from
     * "start_date" values split on "-" as year, month and day.
     */
    private List<Calendar> calendarList = new ArrayList<>();
    /**
     * The same events after conversion, with dates rewritten as year-month-day and a 1-based
     * month. Every month and day filter below reads only this list.
     */
    private List<Calendar> nepaliCalendarList = new ArrayList<>();
    private RecyclerView calendarRecyclerView;
    private CalendarRecyclerViewAdapter calendarRecyclerViewAdapter;
    private ImageView overflowMenu;
    private PopupMenu popupMenu;
    /**
     * Set only when the conversion task returns a non-null converter. setAdapter and the day
     * filters read it. The header view holder writes the adapter's own converter field, not this
     * one.
     */
    private Converter converter;
    /**
     * One EventSelector per event in the visible month, rebuilt by setAdapter and handed out
     * through getDayList.
     */
    private Set<EventSelector> eventSelectorSet = new HashSet<>();
    /**
     * monthName is assigned by the header view holder, not by initialiseViews, so it stays null
     * until the recycler binds position 0. Its text is the title every month filter matches
     * against.
     */
    private TextView ad, bs, monthName;
    /**
     * Also assigned by the header view holder. setAdapter checks it for null because events can
     * arrive before the header exists.
     */
    private ViewPager viewPager;
    /**
     * Stays true until the first setAdapter finishes. Until then onPageSelected skips filtering,
     * since there are no converted events yet. After that, every page change refilters.
     */
    private boolean isScrolling = true;
    /**
     * Guards the one-time page nudge at the end of the first setAdapter.
     */
    private boolean isFirstTime = true;
    private RelativeLayout topBar;
    /**
     * Must hold a string Color.parseColor accepts, such as "#RRGGBB". setBackground and the header
     * arrows parse it, and parseColor throws on anything else.
     */
    private String primaryColor;
    private SharedPreferences sharedPreferences;
    private NepaliCalendarDataResponse nepaliCalendarDataResponse;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The key is per user name. For user "abc" the flag is read from "loggedInabc". The flag
     * chooses which event request runs.
     */
    boolean loginStatus = false;

    /**
     * Refetches each time the fragment resumes, so on first display the fetch runs both here and
     * from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        getCalendarData();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nepali_calendar, container, false);
        initialiseViews(view);
        initialiseListeners();
        // The preferences must be loaded before setBackground and getCalendarData, which both read
        // them. initialiseViews runs first because setBackground and the listeners use ad, bs and
        // topBar.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String userName = sharedPreferences.getString("userName", "");
        loginStatus = sharedPreferences.getBoolean("loggedIn" + userName, false);
        selectedCalendarType = sharedPreferences.getString("default_calendar_l", "General");
        setBackground();
        // Pull-to-refresh reruns the whole two-stage fetch. Each branch of getCalendarData stops
        // the spinner when it ends.
        swipeRefreshLayout.setOnRefreshListener(this::getCalendarData);
        overflowMenu.setOnClickListener(onClickListener);
        getCalendarData();

        return view;
    }

    /**
     * Two stages: month data from the view model first, then the event categories. Each stage
     * stores its result in SharedPreferences before the UI reads it back, so the online and
     * offline paths share one set of readers.
     */
    private void getCalendarData() {
        // These three values are sent only by the logged-in request.
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String deviceToken = sharedPreferences.getString("device_token", "");
        String publicKey = sharedPreferences.getString("publicKey", "");

        if (new Utilities(getContext()).hasInternetConnection()) {
            NepaliCalendarViewModelFactory viewModelFactory = new NepaliCalendarViewModelFactory((MyApplication) AppController.getInstance());
            // A ViewModelProvider scoped to this fragment returns the same view model on later
            // calls, so a refresh reuses it rather than creating a new one.
            NepaliCalendarViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(NepaliCalendarViewModel.class);
            LiveData<Resource<NepaliCalendarDataResponse>> nepaliCalendarData = viewModel.getNepaliCalendarMonthYearDate();

            // The observer is bound to the view lifecycle, so it stops receiving once the
            // fragment's view is destroyed.
            nepaliCalendarData.observe(getViewLifecycleOwner(), nepaliCalendarDataResponse -> {
                if (nepaliCalendarDataResponse instanceof Resource.Success) {
                    this.nepaliCalendarDataResponse = ((Resource.Success<NepaliCalendarDataResponse>) nepaliCalendarDataResponse).getData();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Serialised with Gson so loadCalenderDataOffline can rebuild the same object
                    // with fromJson.
                    editor.putString("nepali_calendar_response", new Gson().toJson(this.nepaliCalendarDataResponse));
                    // commit writes synchronously (hence the ApplySharedPref suppression), so the
                    // cache is on disk before anything reads it.
                    editor.commit();

                    // A fresh adapter on every success. Its header is created again on bind, which
                    // rebuilds the pager and its page fragments.
                    calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter(this.nepaliCalendarDataResponse);
                    calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);
                    // Logged-out users get calendarJsonRequestBrunei without credentials.
                    // Logged-in users get calendarJsonRequest with the stored id, token and key.
                    // Both callbacks do the same work.
                    if (!loginStatus) {
                        CalendarRequest calendarRequest = new CalendarRequest();
                        calendarRequest.calendarJsonRequestBrunei(new JsonResponseHolder() {
                            @Override
                            public void onResponse(String status, String result) {
                                swipeRefreshLayout.setRefreshing(false);
                                // On failure the earlier "calendarResponse" (or "[]") is reused,
                                // so events from the last successful fetch still show. The popup
                                // menu is left as it was.
                                if (status.equals("true")) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("calendarResponse", result);
                                    editor.commit();
                                    preparePopOpMenu();
                                    setCategorySpinner();
                                    configureEvents();
                                } else {
                                    setCategorySpinner();
                                    configureEvents();
                                }
                            }
                        });
                    } else {
                        CalendarRequest calendarRequest = new CalendarRequest();
                        calendarRequest.calendarJsonRequest(getContext(), new JsonResponseHolder() {
                            @Override
                            public void onResponse(String status, String result) {
                                swipeRefreshLayout.setRefreshing(false);
                                if (status.equals("true")) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("calendarResponse", result);
                                    editor.commit();
                                    preparePopOpMenu();
                                    setCategorySpinner();
                                    configureEvents();
                                } else {
                                    setCategorySpinner();
                                    configureEvents();
                                }
                            }
                        }, appUserId, deviceToken, publicKey);
                    }

                    Log.d("ddd", "ddd: " + this.nepaliCalendarDataResponse.toString());
                } else if (nepaliCalendarDataResponse instanceof Resource.Error) {
                    swipeRefreshLayout.setRefreshing(false);
                    loadCalenderDataOffline();
                    Log.d("ddd", "ddd: " + ((Resource.Error<?>) nepaliCalendarDataResponse).getMessage());
                }
            });
        } else {
            loadCalenderDataOffline();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the adapter from the cached month JSON, then reads events from whatever
     * "calendarResponse" is cached. If that key is missing, the readers parse "[]" and list
     * nothing.
     */
    private void loadCalenderDataOffline() {
        if (sharedPreferences.contains("nepali_calendar_response")) {
            nepaliCalendarDataResponse = new Gson().fromJson(sharedPreferences.getString("nepali_calendar_response", null), NepaliCalendarDataResponse.class);
            calendarRecyclerViewAdapter = new CalendarRecyclerViewAdapter(nepaliCalendarDataResponse);
            calendarRecyclerView.setAdapter(calendarRecyclerViewAdapter);
            preparePopOpMenu();
            setCategorySpinner();
            configureEvents();
        } else {
            // Without cached month data the recycler keeps its previous adapter, if any, and only
            // a warning toast is shown.
            Utilities.CustomToast.show("No Data found for Calender", Utilities.CustomToast.WARNING);
        }
    }

    /**
     * Tints the top bar, the ad label's background and the bs text with the stored primary color.
     * ad's background must be a LayerDrawable whose R.id.backgroundColorLayout layer is a
     * GradientDrawable, or the casts fail.
     */
    private void setBackground() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
        topBar.setBackgroundColor(Color.parseColor(primaryColor));
        LayerDrawable layerDrawable = (LayerDrawable) ad.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.backgroundColorLayout);
        gradientDrawable.setColor(Color.parseColor(primaryColor));
        bs.setTextColor(Color.parseColor(primaryColor));
    }

    private void preparePopOpMenu() {
        // The response callback can arrive after the fragment is detached. PopupMenu needs a
        // context, so the method returns without building a menu.
        if (getActivity() == null) {
            return;
        }

        // A new menu on every call, so items are never duplicated across refreshes.
        popupMenu = new PopupMenu(getActivity(), overflowMenu);

        try {
            String calendarResponse = sharedPreferences.getString("calendarResponse", "[]");
            JSONArray calendarArray = new JSONArray(calendarResponse);

            // With zero or one category there is nothing to switch between, so the icon is hidden.
            // Nothing in this class makes it visible again.
            if (calendarArray.length() < 2) {
                overflowMenu.setVisibility(View.GONE);
            }

            for (int i = 0; i < calendarArray.length(); i++) {
                JSONObject calendarObject = calendarArray.getJSONObject(i);

                // A missing "category" throws JSONException. The catch below keeps the items added
                // so far.
                String category = calendarObject.getString("category");

                popupMenu.getMenu().add(category);
            }

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The menu title is the category name itself, so picking it reloads events
                    // whose "category" equals that title.
                    selectedCalendarType = item.getTitle().toString();
                    getCalendarEventsFromPrefs();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * monthName and viewPager are not found here; they belong to the recycler header.
     */
    public void initialiseViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        calendarRecyclerView = (RecyclerView) view.findViewById(R.id.calendar_recycler_view);
        calendarRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        overflowMenu = (ImageView) view.findViewById(R.id.overflow_menu);
        ad = (TextView) view.findViewById(R.id.ad);
        bs = (TextView) view.findViewById(R.id.bs);
        topBar = (RelativeLayout) view.findViewById(R.id.toolbar);
    }

    /**
     * Adds each category name, in array order, to the ArrayAdapter returned by SpinnerAdapter.
     * Parse errors are printed and the rest is skipped.
     */
    private void setCategorySpinner() {
        try {
            String calendarResponse = sharedPreferences.getString("calendarResponse", "[]");
            JSONArray calendarArray = new JSONArray(calendarResponse);
            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity());
            ArrayAdapter<String> adapter = spinnerAdapter.spinnerAdapter();

            for (int i = 0; i < calendarArray.length(); i++) {
                JSONObject calendarObject = calendarArray.getJSONObject(i);

                String category = calendarObject.getString("category");

                adapter.add(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until month data has been cached once. Otherwise it builds the menu lazily if
     * no fetch has built it yet.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (sharedPreferences.contains("nepali_calendar_response")) {
                if (popupMenu == null) {
                    preparePopOpMenu();
                }
                // preparePopOpMenu may return without building a menu when there is no activity,
                // hence this second null check.
                if (popupMenu != null) {
                    popupMenu.show();
                }
            }
        }
    };


    private void configureEvents() {
        getCalendarEventsFromPrefs();
    }

    /**
     * Both labels route to the fragment's onClick, which acts on ad only.
     */
    public void initialiseListeners() {
        ad.setOnClickListener(this);
        bs.setOnClickListener(this);
    }

    /**
     * Position 0 is a single header holding the month pager. Positions 1 to n are the events in
     * calendarLists. Items are added without notifying, and callers call notifyDataSetChanged once
     * after a batch.
     */
    private class CalendarRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * Indexed 0 to 11 by selectedEnglishMonthPosition.
         */
        private String[] englishMonthList;
        /**
         * Maps a pager position to the year shown beside the English month name.
         */
        private Map<Integer, Integer> englishYearIndexList;
        private CalendarViewPagerAdapter calendarViewPagerAdapter;
        /**
         * This field, not the fragment's converter, is what VHHeader assigns and reads, because
         * the adapter is the nearest enclosing scope that declares the name.
         */
        private Converter converter;
        /**
         * Starts at -1 so the first forward selection lands on index 0.
         */
        private int selectedEnglishMonthPosition = -1;
        private int lastSelectedPosition = 0;
        private List<Calendar> calendarLists = new ArrayList<>();
        private NepaliCalendarDataResponse nepaliCalendarDataResponse;

        public CalendarRecyclerViewAdapter(NepaliCalendarDataResponse nepaliCalendarDataResponse) {
            this.nepaliCalendarDataResponse = nepaliCalendarDataResponse;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            // Type 0 is the header and type 1 an event row, matching getItemViewType. Any other
            // type throws.
            if (viewType == 0) {
                View HeaderView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nepali_calendar_header, viewGroup, false);
                return new VHHeader(HeaderView);

            } else if (viewType == 1) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.calendar_footer, viewGroup, false);
                return new VHItem(v);
            }

            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        void add(Calendar calendar) {
            calendarLists.add(calendar);
        }

        /**
         * Unlike add, clear notifies at once, so the list is visibly emptied before it is
         * refilled.
         */
        void clear() {
            calendarLists.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VHItem) {
                VHItem vhItem = (VHItem) holder;
                // Minus one because the header occupies position 0. A converted date such as
                // "2080-5-12" shows day 12 through getEnglishEquivalentNepaliDay.
                Calendar calendar = calendarLists.get(position - 1);
                Converter converter = new Converter();
                vhItem.dateTextView.setText(converter.getEnglishEquivalentNepaliDay(Integer.parseInt(calendar.getDate().trim().split("-")[2])));
                // The event color is stored on the date view's tag as well as used for the color
                // dot.
                vhItem.dateTextView.setTag(calendar.getColor());
                vhItem.eventTextView.setText(calendar.getMessage());
                vhItem.dayTextView.setText(converter.getEnglishEquivalentNepaliWeek(calendar.getDay()));
                vhItem.ivEventColor.setColorFilter(Color.parseColor(calendar.getColor()));
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so even an empty event list still shows the month
            // pager.
            return calendarLists.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            if (isPositionHeader(position)) {
                return 0;
            }
            return 1;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }


        class VHItem extends RecyclerView.ViewHolder {

            TextView eventTextView;
            TextView dateTextView;
            TextView dayTextView;
            ImageView ivEventColor;

            private VHItem(View v) {
                super(v);
                eventTextView = (TextView) v.findViewById(R.id.eventTitleTv);
                dateTextView = (TextView) v.findViewById(R.id.dateTv);
                dayTextView = (TextView) v.findViewById(R.id.dayTv);
                ivEventColor = v.findViewById(R.id.ivEventColor);
            }
        }

        /**
         * Builds the month pager and publishes viewPager and monthName to the fragment. It then
         * jumps to today's month. The constructor runs only when the recycler creates the header
         * holder.
         */
        private class VHHeader extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, View.OnClickListener {
            private ImageView previousMonth, nextMonth;
            private TextView englishMonthName;

            VHHeader(View itemView) {
                super(itemView);
                viewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
                // Each new header registers itself on its own new ViewPager, so listeners never
                // pile up on one pager.
                viewPager.addOnPageChangeListener(this);
                previousMonth = (ImageView) itemView.findViewById(R.id.previous_month);
                nextMonth = (ImageView) itemView.findViewById(R.id.next_month);
                previousMonth.setColorFilter(Color.parseColor(primaryColor));
                nextMonth.setColorFilter(Color.parseColor(primaryColor));
                previousMonth.setOnClickListener(this);
                nextMonth.setOnClickListener(this);
                monthName = (TextView) itemView.findViewById(R.id.month_name);
                englishMonthName = (TextView) itemView.findViewById(R.id.english_month_name);
                // Order matters: setCurrentDate needs the converter, the titles and the pages set
                // up here.
                setUpViewPager();
                setCurrentDate();
            }

            /**
             * Adds one content fragment per month index from 0 to getCalendarSize() - 1. Each gets
             * its day count and first-weekday index as arguments and receives the same month data.
             */
            private void setUpViewPager() {
                converter = new Converter(getActivity(), nepaliCalendarDataResponse);
                // Child fragment manager, so the page fragments live and die with this fragment.
                calendarViewPagerAdapter = new CalendarViewPagerAdapter(getChildFragmentManager());
                englishYearIndexList = converter.initialisePositionForEnglishYearToChange();
                englishMonthList = converter.getNepaliEquivalentEnglishMonthList();
                monthName.setText(converter.getTitle(0));
                viewPager.setAdapter(calendarViewPagerAdapter);
                for (int i = 0; i < converter.getCalendarSize(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("no_of_days", converter.getNumberOfDaysInSpecificMonth(i));
                    bundle.putInt("week_start_index", converter.getStartOfWeekInSpecificMonth(i));
                    NepaliCalendarFragmentContent fragmentContent = new NepaliCalendarFragmentContent(nepaliCalendarDataResponse);
                    fragmentContent.setArguments(bundle);
                    calendarViewPagerAdapter.addFragment(fragmentContent);
                }
                calendarViewPagerAdapter.notifyDataSetChanged();
            }

            private void setCurrentDate() {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                // Jumps straight to the page for the current Gregorian year first, so the loop
                // below steps through only the remaining months. getMonth() is passed as
                // getMonth() + 1, so a 0 means month index 1.
                int yearIndex = converter.getCurrentYearIndex(calendar.get(java.util.Calendar.YEAR));
                viewPager.setCurrentItem(yearIndex);
                DateModel dateModel = converter.getCurrentNepaliDate();
                // Advance page by page until the title shows the current Nepali year and month
                boolean flag = true;
                while (flag) {
                    String title = monthName.getText().toString();
                    if (title.contains(converter.getEnglishEquivalentNepaliYear(dateModel.getYear()))
                            && title.contains(converter.getNepaliMonthByIndex(dateModel.getMonth() + 1))) {
                        flag = false;
                    } else if (viewPager.getCurrentItem() >= calendarViewPagerAdapter.getCount() - 1) {
                        flag = false;
                    } else {
                        // Each setCurrentItem fires onPageSelected, which rewrites monthName, so
                        // the next pass reads the new title. The last-page check keeps the loop
                        // from running forever if no title matches.
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // ViewPager clamps targets to its page range, so pressing previous on page 0 or
                // next on the last page stays put.
                switch (v.getId()) {
                    case R.id.previous_month:
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                        break;
                    case R.id.next_month:
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * Updates the title, refilters events once the first load is done, and refreshes the
             * page fragment with the month data. It then steps the English month index one place,
             * wrapping between 11 and 0.
             */
            @Override
            public void onPageSelected(int position) {
                monthName.setText(converter.getTitle(position));

                if (!isScrolling) {
                    setAdapter();
                }

                // Valid because getItem returns the stored fragment instance rather than creating
                // one.
                NepaliCalendarFragmentContent calendarFragmentContent = (NepaliCalendarFragmentContent) calendarViewPagerAdapter.getItem(position);
                calendarFragmentContent.onUpdateView(nepaliCalendarDataResponse);

                // The index moves by one per selection, whatever the distance. The jump from page
                // 0 to the current year in setCurrentDate still advances it by only one.
                if (position > lastSelectedPosition) {
                    selectedEnglishMonthPosition += 1;
                    if (selectedEnglishMonthPosition > 11) {
                        selectedEnglishMonthPosition = 0;
                    }
                } else {
                    selectedEnglishMonthPosition -= 1;
                    if (selectedEnglishMonthPosition < 0) {
                        selectedEnglishMonthPosition = 11;
                    }
                }
                englishMonthName.setText(String.format(" - %s %s", englishMonthList[selectedEnglishMonthPosition], englishYearIndexList.get(position)));
                lastSelectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }

        /**
         * Holds every month fragment in a list indexed by pager position. Returning POSITION_NONE
         * makes each notifyDataSetChanged drop and recreate all instantiated pages.
         */
        private class CalendarViewPagerAdapter extends FragmentStatePagerAdapter {
            private final List<Fragment> mFragmentList = new ArrayList<>();

            private CalendarViewPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            private void addFragment(Fragment fragment) {
                mFragmentList.add(fragment);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        }
    }

    /**
     * The parent must be a CalendarFragment, or the cast throws. Taps on bs reach here and are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad) {
            ((CalendarFragment) getParentFragment()).toggleFragment("AD");
        }
    }

    /**
     * The lists and adapter are cleared first so a category switch never mixes events.
     * calendarRecyclerViewAdapter must already exist, which both load paths ensure before calling.
     * Parsing runs on the calling thread and date conversion on a background task.
     */
    @SuppressLint("StaticFieldLeak")
    private void getCalendarEventsFromPrefs() {
        calendarList.clear();
        calendarRecyclerViewAdapter.clear();
        nepaliCalendarList.clear();
        String calendarResponse = sharedPreferences.getString("calendarResponse", "[]");

        try {
            JSONArray calendarArray = new JSONArray(calendarResponse);

            for (int i = 0; i < calendarArray.length(); i++) {
                JSONObject calendarObject = calendarArray.getJSONObject(i);
                // "detail" holds a JSON array encoded as a string, so it is parsed again below.
                String details = calendarObject.getString("detail");

                String category = calendarObject.getString("category");
                if (category.equals(selectedCalendarType)) {
                    JSONArray detailsArray = new JSONArray(details);

                    for (int j = 0; j < detailsArray.length(); j++) {
                        JSONObject detailsObject = detailsArray.getJSONObject(j);
                        String startDate = detailsObject.getString("start_date");
                        String message = detailsObject.getString("message");
                        String color = detailsObject.getString("color");

                        Calendar calendar = new Calendar();
                        calendar.setDate(startDate);
                        calendar.setMessage(message);
                        calendar.setColor(color);
                        // The weekday is computed from the original start date, before conversion
                        // rewrites it.
                        calendar.setDay(new Utilities(getActivity()).getDayString(startDate));
                        calendarList.add(calendar);
                    }
                }
            }

            new AsyncTask<Void, Void, Void>() {
                // Only the list is copied: conversion rewrites dates on the same Calendar objects
                // calendarList holds, so calendarList also ends up with converted dates.
                private final List<Calendar> events = new ArrayList<>(calendarList);
                private final List<Calendar> convertedEvents = new ArrayList<>();
                private final NepaliCalendarDataResponse response = nepaliCalendarDataResponse;
                private Converter taskConverter;

                @Override
                protected Void doInBackground(Void... req) {
                    taskConverter = convertEnglishDateToNepaliDate(events, convertedEvents, response);
                    return null;
                }

                @Override
                protected void onPostExecute(Void o) {
                    super.onPostExecute(o);
                    // A null converter means the activity was gone during conversion. The previous
                    // converter is kept.
                    if (taskConverter != null) {
                        converter = taskConverter;
                    }
                    // onPostExecute runs on the main thread, so the list is replaced there before
                    // setAdapter reads it.
                    nepaliCalendarList.clear();
                    nepaliCalendarList.addAll(convertedEvents);
                    setAdapter();
                }
            }.execute(null, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each date as year-month-day and passes it through getNepaliDate. It writes the result
     * back with a 1-based month: a model month of 4 becomes "-5-". This runs on a background
     * thread.
     */
    private Converter convertEnglishDateToNepaliDate(List<Calendar> source, List<Calendar> target, NepaliCalendarDataResponse response) {
        // Returning null leaves target empty, so the event list shown after the task is empty.
        if (getActivity() == null) {
            return null;
        }
        Converter converter = new Converter(getActivity(), response);
        for (int i = 0; i < source.size(); i++) {
            Calendar calendar = source.get(i);
            String[] dateArray = calendar.getDate().split("-");
            DateModel dateModel = converter.getNepaliDate(
                    Integer.parseInt(dateArray[0]),
                    Integer.parseInt(dateArray[1]),
                    Integer.parseInt(dateArray[2]));

            calendar.setDate(dateModel.getYear() + "-" + (dateModel.getMonth() + 1) + "-" + dateModel.getDay());
            target.add(calendar);
        }
        return converter;
    }

    /**
     * Keeps only events whose converted year and month strings both occur in the current title.
     * For each one it records a day label with the number of events on that day and their colors,
     * for the day tiles.
     */
    private void setAdapter() {
        calendarRecyclerViewAdapter.clear();
        eventSelectorSet = new HashSet<>();
        // Reset here because getColorFrequencyList adds into this field and returns it, so every
        // EventSelector built in this pass shares one map that ends with an entry for each day.
        colorMap = new LinkedHashMap<>();

        for (int i = 0; i < nepaliCalendarList.size(); i++) {
            Calendar calendar = nepaliCalendarList.get(i);
            String title = monthName.getText().toString();
            String year = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(calendar.getDate().split("-")[0]));
            String month = converter.getNepaliMonthByIndex(Integer.parseInt(calendar.getDate().split("-")[1]));
            if (title.contains(year) && title.contains(month)) {
                calendarRecyclerViewAdapter.add(calendar);
                EventSelector eventSelector = new EventSelector();
                String day = new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(calendar.getDate().split("-")[2]));
                eventSelector.setDay(day);
                // Counts are recomputed from the whole list for each event. Three events on day 12
                // give each of those selectors a count of 3.
                eventSelector.setCount(Collections.frequency(getDateFrequencyList(), day));
                eventSelector.setColor(calendar.getColor());
                eventSelector.setColorMap(getColorFrequencyList(day));
                eventSelectorSet.add(eventSelector);
            }
        }

        // Moves back and forward one page so onPageSelected runs and the current page fragment
        // refreshes once events exist. isScrolling is still true here, so this does not re-enter
        // setAdapter. On page 0 the first call stays put and the second moves to page 1.
        if (isFirstTime && viewPager != null) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            isFirstTime = false;
        }

        calendarRecyclerViewAdapter.notifyDataSetChanged();
        // From now on, page changes refilter the list through onPageSelected.
        isScrolling = false;
    }

    /**
     * Day label to the colors of that day's events in the visible month, rebuilt by setAdapter.
     */
    private Map<String, List<String>> colorMap;


    /**
     * Two events on day 12 colored "#FF0000" and "#0000FF" put day 12's label mapped to both
     * colors. The whole shared map is returned, not just that entry.
     */
    private Map<String, List<String>> getColorFrequencyList(String day) {
        List<String> colorList = new ArrayList<>();

        for (int i = 0; i < nepaliCalendarList.size(); i++) {
            Calendar calendar = nepaliCalendarList.get(i);
            String title = monthName.getText().toString();
            String year = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(calendar.getDate().split("-")[0]));
            String month = converter.getNepaliMonthByIndex(Integer.parseInt(calendar.getDate().split("-")[1]));
            if (title.contains(year) && title.contains(month)) {
                if (new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(calendar.getDate().split("-")[2])).equals(day)) {
                    colorList.add(calendar.getColor());
                }
            }
        }
        colorMap.put(day, colorList);
        return colorMap;
    }


    /**
     * Duplicates are kept on purpose: Collections.frequency counts them to get events per day.
     */
    private List<String> getDateFrequencyList() {
        List<String> dayList = new ArrayList<>();
        for (int i = 0; i < nepaliCalendarList.size(); i++) {
            Calendar calendar = nepaliCalendarList.get(i);
            String title = monthName.getText().toString();
            String year = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(calendar.getDate().split("-")[0]));
            String month = converter.getNepaliMonthByIndex(Integer.parseInt(calendar.getDate().split("-")[1]));
            if (title.contains(year) && title.contains(month)) {
                dayList.add(new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(calendar.getDate().split("-")[2])));
            }
        }
        return dayList;
    }

    /**
     * Narrows the list to one day of the visible month, matching by day label. eventSelectorSet is
     * not touched, so the day tiles still describe the whole month.
     */
    public void onDayTapListener(String day) {
        calendarRecyclerViewAdapter.clear();
        for (Calendar calendar : nepaliCalendarList) {
            String title = monthName.getText().toString();
            String year = converter.getEnglishEquivalentNepaliYear(Integer.parseInt(calendar.getDate().split("-")[0]));
            String month = converter.getNepaliMonthByIndex(Integer.parseInt(calendar.getDate().split("-")[1]));
            String days = new Converter().getEnglishEquivalentNepaliDay(Integer.parseInt(calendar.getDate().split("-")[2]));
            if (title.contains(year) && title.contains(month)) {
                if (days.equals(day)) {
                    calendarRecyclerViewAdapter.add(calendar);
                }
            }
        }
        calendarRecyclerViewAdapter.notifyDataSetChanged();
    }

    public TextView getTitleView() {
        return monthName;
    }

    /**
     * setAdapter assigns a new set each time, so a caller holding an earlier reference keeps the
     * old month's selectors.
     */
    public Set<EventSelector> getDayList() {
        return eventSelectorSet;
    }


}
