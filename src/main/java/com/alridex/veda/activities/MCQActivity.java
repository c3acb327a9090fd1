/*
 * Shows a paged list of MCQ chapters fetched from the school server, with a bottom-sheet filter by
 * date range, attendance status and subject. onCreate loads the first page and the subject list;
 * scrolling to the last row asks for the next page from the running offset, while pull-to-refresh
 * and Apply in the filter sheet restart from offset zero. The filter fields are shared by every
 * request, and each chapter response re-syncs a Calendar to the server's "now" and starts a timer
 * that advances it once per second. Tapping a chapter opens MCQChapterDescriptionActivity with
 * that chapter and the tracked server time in seconds.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.MCQChapterListAdapter;
import com.alridex.veda.adapter.SpinnerAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.DateSelectedListener;
import com.alridex.veda.mcq.EClassroomExamClickListener;
import com.alridex.veda.model.MCQChapterModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MCQActivity extends AppCompatActivity implements View.OnClickListener, EClassroomExamClickListener {

    /**
     * Shows each local broadcast matching the filter registered in onResume as a dialog, using the
     * intent's "title" and "message" extras; nothing is shown once the activity is finishing,
     * since a dialog cannot be attached to a closing window.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MCQActivity.this, R.style.CustomAlertDialog_Notification);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));

                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {});

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    /**
     * Backing list for the adapter; cleared on refresh and appended to on later pages, so its size
     * is also what the scroll listener compares the last visible position against.
     */
    List<MCQChapterModel> mcqChapterModelList = new ArrayList<>();
    private RecyclerView chapterListRV;

    private RelativeLayout no_data_placeholder;
    private RelativeLayout parentNoDataRL;

    private MCQChapterListAdapter mcqChapterListAdapter;

    private Toolbar toolbar;
    private String primaryColor;

    private SwipeRefreshLayout srlPullToRefresh;

    /**
     * Start and end of the date filter in the server format returned by the date picker; empty
     * until the user picks a date.
     */
    private String selectedFromDate = "";
    private String selectedToDate = "";
    /**
     * Attendance filter sent to the server: "all", "1" for Attended or "0" for Not Attended, as
     * mapped in the filter spinner listener.
     */
    private String filterOptionValue = "all";
    /**
     * Either "all" or the id looked up in subjectList2 for the chosen subject name.
     */
    private String subjectOptionValue = "all";
    /**
     * Spinner positions saved so the filter sheet reopens with the previous choices; position 0 is
     * always the "All" entry.
     */
    int filterByPos = 0;
    int subjectPos = 0;

    /**
     * Subject names in server order for the spinner, with a name-to-id map beside them; a
     * duplicate name appears twice in the list but keeps only the last id in the map.
     */
    List<String> subjectList = new ArrayList<>();
    HashMap<String, String> subjectList2 = new HashMap<>();
    List<String> filterOptions = new ArrayList<>();

    // Chapter list pagination
    private int offset = 0;

    /**
     * Latch for the scroll listener: 1 after a next-page request is made while the last row is
     * visible, back to 0 once it scrolls out of view, so one visit to the bottom sends one
     * request.
     */
    private int counter = 0;

    private LinearLayout filterSection;

    /**
     * Set on the first selection callback of each spinner so the callback fired while the sheet
     * sets up its spinners does not count as a user choice.
     */
    private boolean mSpinnerFilterByInitialized;
    private boolean mSpinnerSubjectInitialized;

    /**
     * Holds the server's clock: set from the "now" field of a chapter response and moved forward
     * by the countdown timer.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Static, so the timer and its last whole-second value are shared by every instance of this
     * activity; it is cancelled before a new one starts, on back press and on destroy.
     */
    static CountDownTimer cdt;
    static long secondsInit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_c_q);
        // Must hold a colour string Color.parseColor accepts, because both setStatusBar and
        // configureToolbar parse it.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");
        setStatusBar();
        initializeViews();
        configureToolbar();
        initializeListeners();
        filterOptions.add("Attended");
        filterOptions.add("Not Attended");
        // First load uses refresh=true, which resets the offset and clears the list before the
        // request.
        getChapterList(selectedFromDate, selectedToDate, filterOptionValue, subjectOptionValue, String.valueOf(offset), true);
        getSubjectListFilter();
    }

    private void setStatusBar() {
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        // Darkens the primary colour through ColorGenerator so the status bar is a darker shade of
        // the toolbar colour.
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume and removed in both onPause and onStop, so notification
        // dialogs appear while the activity is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }


    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }



    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.assetsToolbar);
        chapterListRV = (RecyclerView) findViewById(R.id.chapterListRV);
        no_data_placeholder = (RelativeLayout) findViewById(R.id.no_data_placeholder);
        parentNoDataRL = (RelativeLayout) findViewById(R.id.parentNoDataRL);

        filterSection = (LinearLayout) findViewById(R.id.filterSection);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter gets this activity as its click listener, which is how taps arrive in
        // onExamClickListener.
        mcqChapterListAdapter = new MCQChapterListAdapter(this, mcqChapterModelList, this);

        chapterListRV.setAdapter(mcqChapterListAdapter);
        chapterListRV.setLayoutManager(linearLayoutManager);

        chapterListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Runs on every scroll step, so the counter latch below is what keeps one bottom
                // visit from sending many page requests.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // load the next page once the last item becomes visible
                if ((lastVisibleItem == mcqChapterModelList.size() - 1) && (counter == 0)) {
                    counter = 1;
                    try {
                        getChapterList(selectedFromDate, selectedToDate, filterOptionValue, subjectOptionValue, String.valueOf(offset), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (lastVisibleItem != mcqChapterModelList.size() - 1) {
                    counter = 0;
                }
            }
        });

        srlPullToRefresh = findViewById(R.id.srlPullToRefresh);
        srlPullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page one with the current filters and also rebuilds the
                // subject list.
                getChapterList(selectedFromDate, selectedToDate, filterOptionValue, subjectOptionValue, String.valueOf(offset), true);
                getSubjectListFilter();
            }
        });
    }

    private void initializeListeners() {
        filterSection.setOnClickListener(this);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getString(R.string.mcq));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled; it closes the activity, and the item is still
        // passed to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * With refresh=true the stored offset and list are reset and the offset argument is replaced
     * by "0", so a refresh always restarts at page one whatever offset was passed.
     */
    private void getChapterList(String fromDate, String toDate, String filter, String subject, String offset, boolean refresh) {
        if (new Utilities(MCQActivity.this).hasInternetConnection()) {
            // A blocking progress dialog covers each request and is dismissed in both onResponse
            // and onFailure.
            ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            dialogBox.show();

            if (refresh) {
                this.offset = 0;
                mcqChapterModelList.clear();
                offset = "0";
            }


            // The swipe spinner is stopped as soon as the request starts, because the progress
            // dialog now shows the wait.
            if (srlPullToRefresh.isRefreshing()) {
                srlPullToRefresh.setRefreshing(false);
            }

            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            String userId = sharedPref.getString("app_user_id", "");
            String deviceToken = sharedPref.getString("device_token", "");

            String appId = AppConstants.appId;

            RetrofitApiService apiService =
                    ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = apiService.mcqChapterList("https://www.school-portal.example/school/userControlJson/chapterListV3",
                    appId,
                    userId,
                    subject,
                    fromDate,
                    toDate,
                    filter,
                    offset,
                    "1",
                    deviceToken);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                    dialogBox.dismiss();
                    try {
                        // The body arrives as a plain Object, so Gson serializes it back to JSON
                        // text and org.json parses that text to read fields by name.
                        String s = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(s);

                        // Checked in order: a "false" status shows the server message; a "login"
                        // key signs the user out through UserUtil; anything else is a chapter page
                        // under "data".
                        if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                            Toast.makeText(MCQActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        } else if (jsonObject.has("login")) {
                            new UserUtil().removeUnauthorizedLogin(MCQActivity.this);
                        } else {
                            List<MCQChapterModel> mcqChapterModelListFetched = new ArrayList<>();
                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            mcqChapterModelListFetched = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<MCQChapterModel>>() {
                            }.getType());

                            // Offset counts chapters received so far, e.g. 0 plus a 10-item page
                            // gives 10, then 20 after the next page; an empty page leaves it
                            // unchanged.
                            MCQActivity.this.offset = MCQActivity.this.offset + mcqChapterModelListFetched.size();

                            // When the list is empty, the field is pointed at the fetched list
                            // rather than copied into; setData below passes the current field to
                            // the adapter.
                            if (mcqChapterModelList.size() > 0) {
                                for (int index = 0; index < mcqChapterModelListFetched.size(); index++) {
                                    mcqChapterModelList.add(mcqChapterModelListFetched.get(index));
                                }
                            } else {
                                mcqChapterModelList = mcqChapterModelListFetched;
                            }

                            // Empty after merging means no chapters at all, not merely an empty
                            // extra page, so the placeholder appears only when nothing has been
                            // loaded.
                            if (mcqChapterModelList.isEmpty()) {
                                chapterListRV.setVisibility(View.GONE);
                                parentNoDataRL.setVisibility(View.VISIBLE);
                                no_data_placeholder.setVisibility(View.VISIBLE);
                                ImageView no_data_holder_iv = (ImageView) no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                                Glide.with(MCQActivity.this).load(R.mipmap.no_data_found_placeholder).into(no_data_holder_iv);
                                TextView no_data_header = (TextView) no_data_placeholder.findViewById(R.id.no_data_header);
                                no_data_header.setText(R.string.no_e_classroom_list);
                            } else {
                                chapterListRV.setVisibility(View.VISIBLE);
                                parentNoDataRL.setVisibility(View.GONE);
                                no_data_placeholder.setVisibility(View.GONE);

                                mcqChapterListAdapter.setData(mcqChapterModelList);



                                // Each successful non-empty load resets the server clock from
                                // "now" and restarts the ticking timer.
                                convertServerTimeToUnixTime(jsonObject.getString("now"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    dialogBox.dismiss();
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * True only when there is a connection and all four filter fields are non-null; the date
     * fields start as empty strings, so leaving the dates unset still passes. subjectOptionValue
     * comes from a map lookup and is null for a name with no entry.
     */
    private boolean validation() {
        if (new Utilities(MCQActivity.this).hasInternetConnection()) {
            if (selectedFromDate != null) {
                if (selectedToDate != null) {
                    if (filterOptionValue != null) {
                        if (subjectOptionValue != null) {
                            return true;
                        } else return false;
                    } else return false;
                } else return false;
            } else return false;
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
            return false;
        }

    }

    /**
     * Rebuilds subjectList and subjectList2 from the server; the filter sheet reads them when it
     * opens, so a sheet opened before this returns shows only "All".
     */
    private void getSubjectListFilter() {
        if (new Utilities(MCQActivity.this).hasInternetConnection()) {
            ProgressDialog dialogBox = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            dialogBox.show();

            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            String userId = sharedPref.getString("app_user_id", "");
            String publicKey = sharedPref.getString("publicKey", "");

            String appId = AppConstants.appId;

            RetrofitApiService apiService =
                    ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> call = apiService.postSubjectListMCQ(
                    publicKey,
                    "https://www.school-portal.example/school/userControlJson/mcqSubjectList",
                    appId,
                    userId);

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull retrofit2.Response<Object> response) {
                    dialogBox.dismiss();
                    try {
                        // Cleared before parsing so a refresh replaces the subjects instead of
                        // adding duplicates.
                        subjectList.clear();
                        subjectList2.clear();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        String s = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(s);

                        // On success the subjects are read from the "message" array, each entry
                        // needing both "name" and "id".
                        if (jsonObject.getString("status").equalsIgnoreCase("false")) {
                            Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("message");

                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject subjectObject = jsonArray.getJSONObject(index);

                                subjectList.add(subjectObject.getString("name"));
                                subjectList2.put(subjectObject.getString("name"), subjectObject.getString("id"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    dialogBox.dismiss();
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            // Without a connection this shows the network-error toast, unlike getChapterList,
            // which shows the no-connection toast.
            Utilities.CustomToast.networkErrorToast();
        }
    }


    /**
     * Puts the given item first and then every entry of usableList, so list index i shows at
     * spinner position i+1; e.g. filterOptions becomes All, Attended, Not Attended at positions 0,
     * 1, 2.
     */
    private void prepareCentralizedAdapter(String item, Spinner spinner, List<String> usableList) {

        SpinnerAdapter customSpinnerAdapter = new SpinnerAdapter(this);
        ArrayAdapter<String> arrayAdapter = customSpinnerAdapter.spinnerAdapter();
        arrayAdapter.add(item);

        for (int i = 0; i < usableList.size(); i++) {
            arrayAdapter.add(usableList.get(i));
        }

        spinner.setAdapter(arrayAdapter);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.filterSection:
                // A new sheet is built on every open, and its fields are filled from the
                // activity's stored filter state rather than from an earlier sheet.
                final BottomSheetDialog dialog = new BottomSheetDialog(this);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_filter_mcq, null);
                dialog.setContentView(view);

                FrameLayout fromDateFL = view.findViewById(R.id.fromDateFL);
                FrameLayout toDateFL = view.findViewById(R.id.toDateFL);
                TextView fromDateTV = view.findViewById(R.id.fromDateTV);
                TextView toDateTV = view.findViewById(R.id.toDateTV);

                Spinner filterSpinner = view.findViewById(R.id.filterSpinner);
                Spinner subjectSpinner = view.findViewById(R.id.subjectSpinner);

                // Stored dates are in the server format, so they are converted for display; the
                // pickers below write the server format back into the fields.
                fromDateTV.setText(Utilities.formatToClientDate(selectedFromDate));
                toDateTV.setText(Utilities.formatToClientDate(selectedToDate));

                Button applyFilterBTN = view.findViewById(R.id.applyFilter);

                prepareCentralizedAdapter("All", filterSpinner, filterOptions);
                prepareCentralizedAdapter("All", subjectSpinner, subjectList);
                // Restores the last chosen positions; setting adapter and selection fires the
                // selection callback.
                filterSpinner.setSelection(filterByPos);
                subjectSpinner.setSelection(subjectPos);

                fromDateFL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Utilities(MCQActivity.this).openDatePicker(MCQActivity.this, fromDateTV, new DateSelectedListener() {
                            @Override
                            public void OnDateSelected(String formattedServerDateTime) {
                                selectedFromDate = formattedServerDateTime;
                            }
                        });
                    }
                });

                toDateFL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Utilities(MCQActivity.this).openDatePicker(MCQActivity.this, toDateTV, new DateSelectedListener() {
                            @Override
                            public void OnDateSelected(String formattedServerDateTime) {
                                selectedToDate = formattedServerDateTime;
                            }
                        });
                    }
                });

                // A choice updates filterOptionValue at once, but the list is only reloaded when
                // Apply is pressed; closing the sheet another way keeps the new value for the next
                // request.
                filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                        // skip the callback fired by the initial selection
                        if (!mSpinnerFilterByInitialized) {
                            mSpinnerFilterByInitialized = true;
                            return;
                        }

                        // Example: position 2 shows "Not Attended" and sets filterOptionValue to
                        // "0"; position 1 "Attended" gives "1"; position 0 "All" gives "all".
                        if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Not Attended")) {
                            filterOptionValue = String.valueOf(0);
                        } else if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("Attended")) {
                            filterOptionValue = String.valueOf(1);
                        }else if (filterSpinner.getSelectedItem().toString().equalsIgnoreCase("all")) {
                            filterOptionValue = "all";
                        }
                        filterByPos = filterSpinner.getSelectedItemPosition();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });



                subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                        if (!mSpinnerSubjectInitialized) {
                            mSpinnerSubjectInitialized = true;
                            return;
                        }
                        // The subject id is found by the shown name through subjectList2, so the
                        // map and spinner must be built from the same response.
                        String subject = subjectSpinner.getSelectedItem().toString();

                        if (subject.equalsIgnoreCase("All")) {
                            subjectOptionValue = "all";
                        } else {
                            subjectOptionValue = subjectList2.get(subject);
                        }
                        subjectPos = subjectSpinner.getSelectedItemPosition();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


                applyFilterBTN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (validation()) {
                            dialog.dismiss();
                            // Apply reloads with refresh=true, so the result starts at offset zero
                            // under the new filters.
                            getChapterList(selectedFromDate, selectedToDate, filterOptionValue, subjectOptionValue, String.valueOf(offset), true);
                        }
                    }
                });

                // make the bottom sheet container background transparent
                View parent = (View) view.getParent();
                // The sheet's container view is the parent of the inflated layout; clearing its
                // background lets the layout's own background and shape show.
                parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                dialog.show();
                break;
        }
    }

    /**
     * Cancels any earlier timer before starting a new one and resets secondsInit, so there is only
     * ever one timer advancing the calendar.
     */
    private void runExamStartCountDownTimer(long unixTime) {
        Log.d("ServerTime", "runExamStartCountDownTimer");
        if(cdt!=null){
            cdt.cancel();
        }
        secondsInit = 0;
        // advance the server clock by one second on every tick
        cdt = new CountDownTimer(unixTime, 1000){

            public void onTick(long millisUntilFinished) {

                // Example: 598,400 ms left gives 598 seconds; if the previous tick also gave 598
                // the calendar is not advanced again.
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                Log.d("ServerTime", "Req time onTick second : " + seconds);
                if (MCQActivity.secondsInit != seconds) {
                    MCQActivity.secondsInit = seconds;

                    calendar.add(Calendar.SECOND, 1);
                    Log.d("ServerTime", "Req time onTick : " + calendar.getTime());
                }
            }

            // After the run ends the timer starts over, so the calendar keeps following the server
            // clock while the screen stays open.
            public void onFinish() {
                start();
            }
        };
        cdt.start();
    }


    private void convertServerTimeToUnixTime(String serverTime) {
        // The server's "now" is read as yyyy-MM-dd HH:mm:ss in the GMT+5:45 zone, so the resulting
        // Date is the correct instant whatever the device's zone.
        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simple.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
        Date result = null;
        try {
            result = simple.parse(serverTime);
            calendar.setTime(result);
            Log.d("ServerTime", "Req time : " + calendar.getTime() + ", input : " + serverTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 600000 ms is ten minutes of ticking; the timer starts over each time it ends.
        runExamStartCountDownTimer(600000);
    }

    /**
     * Called by the chapter adapter when a chapter is tapped; hands the chapter and the tracked
     * server time to the description screen.
     */
    @Override
    public void onExamClickListener(MCQChapterModel mcqChapterModel) {
        Log.d("ServerTime", "Req time : " + calendar.getTime());
        Intent intent = new Intent(this, MCQChapterDescriptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("chapterDetail", mcqChapterModel);
        // Converts the calendar's milliseconds to whole seconds by integer division, e.g. 5,500 ms
        // becomes 5.
        bundle.putLong("serverUnixTime", calendar.getTime().getTime()/1000);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The timer is static and outlives this screen, so it is cancelled here after the activity
        // starts closing.
        if(cdt!=null){
            cdt.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if(cdt!=null){
            cdt.cancel();
        }
        super.onDestroy();
    }
}
