/*
 * Lists a student club's events. Once its view exists, the fragment reads the theme colour and
 * session values from the default shared preferences, asks the server for the club's events and
 * fills a RecyclerView through ClubEventAdaptor. The host must be a StudentClubActivity, which
 * supplies the club id and the access value that decides whether the add button shows. The reply
 * arrives asynchronously, and parseApiResponse turns its "data" array into ClubEventModel items.
 * It then switches between the event list and a no-data placeholder, while the add button opens
 * AddEvent with the current club id.
 */
package com.alridex.veda.student_club.clubevent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.student_club.StudentClubActivity;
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

public class ClubEventFragment extends Fragment implements View.OnClickListener{
    RecyclerView clubEventRV;
    ClubEventAdaptor adaptor;
    FloatingActionButton addEventButton;
    String primaryColor;
    String clubId;

    /**
     * This placeholder and no_data_placeholderRL are shown together for an empty list and hidden
     * together when events arrive.
     */
    RelativeLayout no_data_placeholder;
    NestedScrollView eventsLL;
    RelativeLayout no_data_placeholderRL;
    /**
     * The dialog is created only when a request is actually sent, so it stays null when offline;
     * hideLoadingDialog checks for that.
     */
    ProgressDialog progressDialog;


    private SharedPreferences prefs;

    public ClubEventFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_club_event, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs is kept in a field because getClubEventData later reads the user id and public key
        // from it.
        prefs            = PreferenceManager.getDefaultSharedPreferences(requireContext());
        primaryColor     = prefs.getString("primaryColor", "");

        // initView must run first: it needs primaryColor for the button tint, and it finds the
        // views that the reply handler later toggles.
        initView(view);

        //init data
        getClubEventData();
        // The request above is only enqueued; Retrofit runs its callback later on the main thread,
        // after initRV has set the adaptor that parseApiResponse fills.
        initRV();
    }

    private void initView(View view) {
        eventsLL = view.findViewById(R.id.eventsLL);
        addEventButton= view.findViewById(R.id.addEventButton);
        addEventButton.setOnClickListener(this);
        addEventButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(primaryColor)));
        // The cast assumes the host is StudentClubActivity; an empty sendAccess() value hides the
        // add button, so no event can be added from this screen.
        if(((StudentClubActivity) getActivity()).sendAccess().isEmpty()){
            addEventButton.setVisibility(View.GONE);}
        clubEventRV = view.findViewById(R.id.clubEventRV);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        no_data_placeholderRL = view.findViewById(R.id.no_data_placeholderRL);

    }

    private void initRV(){
        adaptor = new ClubEventAdaptor();
        clubEventRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        clubEventRV.setAdapter(adaptor);
    }

    /**
     * Without a connection it only shows a toast, leaving the list empty and no placeholder shown;
     * otherwise it shows the loading dialog and posts the request with the public key, app id,
     * user id and club id.
     */
    private void getClubEventData(){
        Utilities utilities = new Utilities(requireContext());

        if (utilities.hasInternetConnection()) {
            showLoadingDialog();

            String appUserId = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            // The club id is read from the host activity at request time and stored in the field.
            clubId = ((StudentClubActivity) getActivity()).sendClubId();


            ApiClient.getClient()
                    .create(StudentClubApiService.class)
                    .getStudentClubEvents(
                            publicKey,
                            "https://www.app-vendor.example/school/userControlJson/getStudentClubEvents",
                            appId,
                            appUserId,
                            clubId)
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                            if (getView() == null) {
                                return;
                            }
                            try {

                                // The body arrives as a generic Object; serialising it back to
                                // JSON text with Gson lets org.json read it by key.
                                JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                                Log.d("this","have"+jsonObject.toString());
                                if (jsonObject.has("status")) {
                                    Log.e("teacher resp", new Gson().toJson(response.body()));

                                    // Only the string "true" counts as success; a JSON boolean
                                    // true or any other value takes the error branch and shows the
                                    // server's "message". When "status" is absent, nothing is
                                    // shown and only the dialog is closed.
                                    if (jsonObject.get("status").equals("true")) {
                                        parseApiResponse(jsonObject.getJSONArray("data"));
                                    } else {
                                        Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.ERROR);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utilities.CustomToast.networkErrorToast();
                            }

                            // This line is reached after success, an error status or a
                            // JSONException, so the dialog is dismissed whenever a response
                            // arrives.
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                            if (getView() == null) {
                                return;
                            }
                            // Transport failures close the dialog and always show the network
                            // error toast; HTTP and IO errors are additionally logged.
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
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Each key is read with getString or getJSONArray, which throw when the key is missing, and
     * the single catch stops the loop, so items parsed before the bad one are kept. For example,
     * with three events where the second lacks "event_link", one event is shown; if the first is
     * bad, the placeholder appears.
     */
    private void parseApiResponse(JSONArray dataArray) {

        ArrayList<ClubEventModel> dataList = new ArrayList<>();

        try {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObj = dataArray.getJSONObject(i);
                String clubDetailId = dataObj.getString("student_club_detail_id");
                String eventTitle = dataObj.getString("title");
                String eventDetail = dataObj.getString("description");
                String startDate = dataObj.getString("start_date");
                String addedDate = dataObj.getString("added_date");
                String endDate = dataObj.getString("end_date");
                String startTime = dataObj.getString("start_time");
                String endTime = dataObj.getString("end_time");
                String status = dataObj.getString("status");
                String addedBy = dataObj.getString("added_by_name");
                String location = dataObj.getString("event_location");
                // Required field; its value is not used
                dataObj.getString("profile_image");
                String type = dataObj.getString("event_type");
                String link = dataObj.getString("event_link");
                JSONArray eventImageArray = dataObj.getJSONArray("images");
                // Only the first image URL is kept; an event with an empty "images" array gets ""
                // as its image.
                String eventImage = eventImageArray.length() > 0 ? eventImageArray.getString(0) : "";


                // The argument order must match the ClubEventModel constructor, which puts
                // addedDate and link after type and the two times last.
                dataList.add(new ClubEventModel(
                        clubDetailId,
                        eventTitle,
                        eventDetail,
                        startDate,
                        endDate,
                        status,
                        addedBy,
                        location,
                        eventImage,
                        type,
                        addedDate,
                        link,
                        startTime,
                        endTime));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty "data" array and a failure on the first item both lead to the placeholder.
        if (dataList.size() > 0) {
            // The whole parsed list is handed to the adaptor in one call before the list view is
            // made visible.
            adaptor.addEventData(dataList);
            viewOnApiCallSuccess();
        } else {
            viewForDataEmpty();
        }
    }

    private void showLoadingDialog() {
        progressDialog = ProgressDialog.show(requireContext(), "", getString(R.string.loading), true);
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
    }

    private void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void viewOnApiCallSuccess() {
        eventsLL.setVisibility(View.VISIBLE);
        no_data_placeholder.setVisibility(View.GONE);
        no_data_placeholderRL.setVisibility(View.GONE);
    }

    private void viewForDataEmpty() {
        eventsLL.setVisibility(View.GONE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        no_data_placeholderRL.setVisibility(View.VISIBLE);

        // The placeholder's image and texts are filled each time the empty case is shown.
        ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(no_data_holder_iv);

        TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
        no_data_header.setText(R.string.no_events);

        TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
        no_data_footer.setText(R.string.no_events_in_club);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered with this listener in initView, but the id check keeps
        // clicks from other views from starting AddEvent.
        if (v.getId() == R.id.addEventButton) {

            Intent getIntent = new Intent(getActivity(), AddEvent.class);
            // The club id is read again at click time rather than taken from the field, which is
            // set only after a request was sent.
            clubId = ((StudentClubActivity) getActivity()).sendClubId();
            getIntent.putExtra("CLUB_ID", clubId);
            startActivity(getIntent);

        }
    }
}
