/*
 * Shows the active student clubs as a list. On create it reads theme and identity values from
 * default shared preferences, tints the status bar and toolbar, then asks the club API for the
 * list through Retrofit. The response body is turned back into a JSONObject with Gson, checked for
 * a status and a login flag, and its data array becomes ClubListModel items handed to
 * ClubListAdaptor. An empty or unparseable list swaps the RecyclerView for a no-data placeholder.
 * The toolbar refresh icon repeats the same request, and while resumed the screen shows each
 * matching local broadcast as a dialog.
 */
package com.alridex.veda.student_club.clublist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.student_club.StudentClubApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ClubList extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    ClubListAdaptor clubListAdaptor;
    /**
     * Set by each showLoadingDialog call and null until the first request starts, which
     * hideLoadingDialog checks for.
     */
    ProgressDialog progressDialog;
    /**
     * Colour string read from preferences in onCreate and reused by configureToolbar for the
     * toolbar background.
     */
    private String primaryColor;
    private SharedPreferences prefs;
    private Toolbar toolbar;
    /**
     * Both are shown together for an empty result and hidden together once clubs arrive.
     */
    RelativeLayout no_data_placeholder, no_data_placeholderRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_list);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Must hold a value Color.parseColor accepts, because the next line parses it before any
        // view is set up.
        primaryColor = prefs.getString("primaryColor", "");
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        // The status bar gets a darker shade of the same primary colour, built from
        // ColorGenerator's HSV result.
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));
        // Order matters: views must be found before initRV and configureToolbar use them, and the
        // adaptor must exist before the request can hand data to it.
        initView();
        initRV();
        configureToolbar();
        getStudentClubListData();
    }

    private void initView() {
        toolbar = findViewById(R.id.clubToolbar);
        recyclerView = findViewById(R.id.recyclerView);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);
        no_data_placeholderRL = findViewById(R.id.no_data_placeholderRL);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // The title, colour and refresh icon are set up only when the support action bar was
        // installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            findViewById(R.id.name).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.name)).setText(R.string.club_list);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            findViewById(R.id.ivRefresh).setVisibility(View.VISIBLE);
            findViewById(R.id.ivRefresh).setOnClickListener(this);
        }
    }

    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(ClubList.this));
        // Starts with an empty adaptor; rows appear only after parseApiResponse hands it a list.
        clubListAdaptor = new ClubListAdaptor();
        recyclerView.setAdapter(clubListAdaptor);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the toolbar refresh icon is routed here; it reruns the full request, including a
        // new loading dialog.
        if (id == R.id.ivRefresh) {
            getStudentClubListData();
        }
    }

    private void getStudentClubListData() {
        // Without a connection no request is made and no dialog is shown, only a toast.
        if(new Utilities(ClubList.this).hasInternetConnection()) {
            showLoadingDialog();
            // Values missing from preferences default to empty strings and are sent as they are.
            String appUserId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            String deviceToken = prefs.getString("device_token", "");
            String url = "https://www.school-portal.example/school/userControlJson/getActiveStudentClubListV2";
            StudentClubApiService studentClub = ApiClient.getClient().create(StudentClubApiService.class);
            Call<Object> call = studentClub.getStudentClubLists(publicKey, url, appId, appUserId, deviceToken);
            // The request runs asynchronously; on Android, Retrofit delivers the callbacks on the
            // main thread, so they can update views directly.
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    try {
                        // The untyped body is turned back into JSON text so org.json can read it;
                        // a null body becomes the text null, which JSONObject rejects, ending in
                        // the network error toast.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // A body without a status key falls through with no toast, only closing
                        // the dialog.
                        if (jsonObject.has("status")) {
                            // Success requires the status value to equal the string true; a login
                            // key then routes to UserUtil.removeUnauthorizedLogin, and no list is
                            // parsed.
                            if (jsonObject.get("status").equals("true")) {
                                if(jsonObject.has("login")){
                                    new UserUtil().removeUnauthorizedLogin(ClubList.this);
                                }else{
                                    parseApiResponse(jsonObject.getJSONArray("data"));
                                }
                            } else {
                                // Any other status shows the server's message as an error toast; a
                                // missing message key throws and lands in the catch below.
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.ERROR);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.networkErrorToast();
                    }
                    // Placed after the try so the dialog closes whether parsing succeeded or threw
                    // a JSONException.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // HTTP and IO errors are only logged, and every failure shows the same network
                    // error toast.
                    hideLoadingDialog();
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        }else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    private void parseApiResponse(JSONArray data) {
        // Items parsed before a failure are kept, because the single catch ends the loop: if the
        // third object lacked a title, the first two clubs would still show and the rest would be
        // dropped.
        ArrayList<ClubListModel> clubsList = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                // These keys are required; getString throws for a missing key and returns other
                // value types as text.
                String clubID = jsonObject.getString("student_club_detail_id");
                String clubName = jsonObject.getString("title");
                String clubDetail = jsonObject.getString("description");
                String formedYear = jsonObject.getString("formation_year");
                // profile_image is optional; an empty string tells the adaptor to clear the row's
                // image.
                String clubPhoto = "";
                if(jsonObject.has("profile_image"))
                    clubPhoto = jsonObject.getString("profile_image");
                // member_count goes through getInt, so a number 12 or a numeric string "12" both
                // end up stored as "12".
                String totalMembers = String.valueOf(jsonObject.getInt("member_count"));
                // access must be an array; its entries are copied as strings and passed on to the
                // detail screen.
                JSONArray jsonArray = jsonObject.getJSONArray("access");
                ArrayList<String> access = new ArrayList<>();
                for(int j=0; j<jsonArray.length(); j++){
                    access.add(jsonArray.getString(j));
                }
                clubsList.add(new ClubListModel(clubID, clubName, clubDetail, formedYear, clubPhoto, totalMembers, access));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Zero parsed items, including a failure on the very first object, shows the placeholder
        // and leaves the adaptor's previous list behind the hidden RecyclerView.
        if(clubsList.size() > 0) {
            clubListAdaptor.addClubsListData(clubsList);
            viewOnApiCallSuccess();
        }else{
            viewForDataEmpty();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each broadcast received while registered as a dialog built from its title and message
     * extras; the dismiss button only closes it.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the dialog once the activity is finishing, when its window may no longer be
            // shown.
            if (!isFinishing()) {
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");

                AlertDialog.Builder builder = new AlertDialog.Builder(ClubList.this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered in both onPause and onStop, so the receiver is live only between onResume
        // and onPause.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered before super.onResume for the exact action string 1000.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void showLoadingDialog() {
        // Indeterminate dialog with an empty title; each call creates a new one and overwrites the
        // field.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
    }

    private void hideLoadingDialog() {
        // Covers the case where no dialog was ever shown, and a dialog that is already dismissed.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void viewOnApiCallSuccess(){
        // Reverses viewForDataEmpty, so a refresh that finds clubs after an empty result shows the
        // list again.
        recyclerView.setVisibility(View.VISIBLE);
        no_data_placeholder.setVisibility(View.GONE);
        no_data_placeholderRL.setVisibility(View.GONE);
    }

    private void viewForDataEmpty(){
        recyclerView.setVisibility(View.GONE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        no_data_placeholderRL.setVisibility(View.VISIBLE);
        // The placeholder image and both texts are set again on every empty result, with the image
        // loaded from app resources through Glide.
        ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(imageView);
        ((TextView)no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_clubs);
        ((TextView)no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.dont_have_any_clubs);
    }
}
