/*
 * Shows a list of report entries fetched from the server and switches between a daily and a weekly
 * list through a two-item spinner. onCreate reads the saved colour and user id, builds the API
 * service and wires the views. Each spinner selection starts a fetch, and the spinner reports its
 * first item once laid out, so the daily list loads on open. Every fetch cancels the previous
 * call, clears the shared dayReports list, shows a progress dialog and enqueues a Retrofit call
 * whose callback refills the list and installs a new adapter over it. While the screen is resumed,
 * a local broadcast receiver turns incoming notifications into alert dialogs.
 */
package com.alridex.veda.day_report;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DayReportActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Spinner filterSpinner;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private SharedPreferences sharedPreferences;
    /**
     * primaryColor must hold a string Color.parseColor accepts, such as "#3F51B5", because
     * setStatusBarColor and configureToolbar both parse it.
     */
    private String primaryColor, appUserId;
    /**
     * One list is reused by every fetch and handed by reference to each new adapter, so clearing
     * it at the start of a fetch also empties what the current adapter reads.
     */
    private ArrayList<DayReport> dayReports;
    private ProgressDialog pDialog;
    private String appId;
    private RetrofitApiService reportApiService;
    /**
     * Holds the most recently enqueued request, so cancelPendingReport can stop it when another
     * filter is chosen or the activity is destroyed.
     */
    private Call<Object> reportCall;
    private RelativeLayout noDataLayout;
    private LinearLayout dataLayout;

    /**
     * Shows the "title" and "message" extras of each received intent in a dialog, and shows
     * nothing while the activity is finishing and a dialog could no longer appear.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DayReportActivity.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The button needs no action, because AlertDialog closes itself when a button is
                // pressed.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                builder.create().show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_report);

        // Preferences are read only here, so later changes are not seen until the activity is
        // created again.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        appUserId = sharedPreferences.getString("app_user_id", "");
        dayReports = new ArrayList<>();
        appId = AppConstants.appId;
        reportApiService = ApiClient.getClient().create(RetrofitApiService.class);
        // Order matters: setStatusBarColor needs primaryColor, and configureToolbar and
        // setSpinnerAdapter use the toolbar and spinner that initializeViews looks up.
        setStatusBarColor();
        initializeViews();
        configureToolbar();
        setSpinnerAdapter();
        setRecyclerView();

    }

    private void setRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void setSpinnerAdapter() {
        //populating the spinner
        final String[] spinnerArray = new String[2];
        spinnerArray[0] = getString(R.string.day_report);
        spinnerArray[1] = getString(R.string.week_report);

        // Only the closed spinner view is restyled to black 14sp text; the dropdown rows use the
        // standard dropdown layout as it is.
        ArrayAdapter spinnerAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, spinnerArray) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTextSize(14f);
                return v;
            }
        };
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(spinnerAdapter);
    }

    private void setStatusBarColor() {
        // The HSV values from generateDarkColor are turned into a colour int for the status bar.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        filterSpinner = findViewById(R.id.filterSpinner);
        recyclerView = findViewById(R.id.recyclerView);
        noDataLayout = findViewById(R.id.noDataLayout);
        dataLayout = findViewById(R.id.dataLayout);

        filterSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Exactly one of the two layouts is visible after each call.
     */
    private void hasData(Boolean ifData) {
        if (ifData) {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void configureToolbar() {
        // setSupportActionBar must run first, or getSupportActionBar would return null and the
        // title and colour would not be applied.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.dayReport));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; the item still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Because the match is on text, the spinner labels must equal these resources exactly; if
        // both resources had the same text, the daily report would always be chosen.
        if (parent.getId() == R.id.filterSpinner) {
            if (filterSpinner.getSelectedItem().equals(getString(R.string.day_report))) {
                getDayReport();
            } else if (filterSpinner.getSelectedItem().equals(getString(R.string.week_report))) {
                getWeekReport();
            }
        }
    }

    private void getWeekReport() {
        cancelPendingReport();
        dayReports.clear();
        // Without a connection no request is made and no message or dialog is shown.
        if (new Utilities(DayReportActivity.this).hasInternetConnection()) {
            pDialog = new ProgressDialog(DayReportActivity.this);
            pDialog.setMessage("Loading Report");
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, 2131231014));
            pDialog.show();

            Call<Object> call = reportApiService.getWeekReport(appId, appUserId);
            reportCall = call;

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Returning early keeps the callback of a replaced request from overwriting
                    // the list or dismissing the dialog of the newer request.
                    if (call.isCanceled()) {
                        return;
                    }
                    try {
                        // A response with no body, such as a non-2xx status, throws here, and the
                        // catch below handles it.
                        Log.d("DayReportActivity", "Response : " + response.body().toString());
                        // The body arrives as generic Gson maps and lists; turning it back into
                        // JSON text lets org.json read the fields by key, for example
                        // {"status":"true","data":[{"week_name":"...","link":"..."}]}.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // getString turns a boolean true into "true", so a boolean status and the
                        // strings "true" or "TRUE" all pass.
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject childObject = jsonArray.getJSONObject(i);
                                // Weekly entries take their label from "week_name" and store it in
                                // DayReport's date field, which the row shows.
                                String date = childObject.getString("week_name");
                                String link = childObject.getString("link");

                                dayReports.add(new DayReport(date, link));
                            }
                            // An empty "data" array shows the no-data layout, but an adapter over
                            // the empty list is still installed.
                            if (dayReports.size() > 0) {
                                hasData(true);
                            } else {
                                hasData(false);
                            }
                            DayReportRVAdapter adapter = new DayReportRVAdapter(dayReports);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // A status other than true shows the empty layout; if "message" is
                            // missing, getString throws and the catch below runs.
                            hasData(false);
                            String message = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                    // Placed after the try/catch so the dialog closes after both a parsed response
                    // and a parsing error.
                    pDialog.dismiss();
                    pDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    // Retrofit's HttpException gives "Server Error", an IOException such as a
                    // timeout or no network gives "Network Error", and any other throwable gives
                    // "Server Error".
                    String message = (t instanceof HttpException) ? "Server Error" : (t instanceof IOException) ? "Network Error" : "Server Error";
                    pDialog.dismiss();
                    Toast.makeText(DayReportActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Same flow as getWeekReport, except that it calls the daily endpoint and takes each label
     * from "date".
     */
    private void getDayReport() {
        cancelPendingReport();
        dayReports.clear();
        if (new Utilities(DayReportActivity.this).hasInternetConnection()) {
            pDialog = new ProgressDialog(DayReportActivity.this);
            pDialog.setMessage("Loading Report");
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, 2131231014));
            pDialog.show();

            Call<Object> call = reportApiService.getDayReport(appId, appUserId);
            reportCall = call;

            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    if (call.isCanceled()) {
                        return;
                    }
                    try {
                        Log.d("DayReportActivity", "Response : " + response.body().toString());
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject childObject = jsonArray.getJSONObject(i);
                                String date = childObject.getString("date");
                                String link = childObject.getString("link");

                                dayReports.add(new DayReport(date, link));
                            }

                            if (dayReports.size() > 0) {
                                hasData(true);
                            } else {
                                hasData(false);
                            }

                            DayReportRVAdapter adapter = new DayReportRVAdapter(dayReports);
                            recyclerView.setAdapter(adapter);
                        } else {
                            hasData(false);
                            String message = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                    pDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    if (call.isCanceled()) {
                        return;
                    }
                    String message = (t instanceof HttpException) ? "Server Error" : (t instanceof IOException) ? "Network Error" : "Server Error";
                    pDialog.dismiss();
                    Toast.makeText(DayReportActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Clearing the selection leaves the last fetched list on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is already removed in onPause; LocalBroadcastManager silently ignores
        // removing a receiver it no longer holds, so this second call has no effect.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so dialogs appear only while this screen
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mNotificationReceiver, new IntentFilter("1000"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a late callback from touching the views or dialog of a destroyed
        // activity.
        cancelPendingReport();
        super.onDestroy();
    }

    // Cancels the last report request, if any, and closes the loading dialog (dismiss() does
    // nothing when the dialog is not showing).
    private void cancelPendingReport() {
        if (reportCall != null) {
            reportCall.cancel();
        }
        if (pDialog != null) {
            pDialog.dismiss();
        }
    }

}
