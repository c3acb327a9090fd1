/*
 * Loads the notifications of the club chosen in StudentClubActivity from the server and lists
 * them, or shows a placeholder when none come back. onViewCreated binds the views, enqueues the
 * request and then installs the adapter; Retrofit's callback later parses the data array into
 * models for the adapter. A progress dialog spans the request, and onDestroyView cancels the call
 * and dismisses the dialog so no callback touches a destroyed view.
 */
package com.alridex.veda.student_club.clubnotification;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

public class ClubNotificationFragment extends Fragment {

    private SharedPreferences prefs;

    //Components
    RelativeLayout no_data_placeholderRL;
    RelativeLayout no_data_placeholder;
    RecyclerView recyclerView;
    ClubNotificationAdaptor clubNotificationAdaptor;
    ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Call<Object> notificationData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.
                inflate(
                        R.layout.fragment_club_notification,container,false
                );
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        initView(view);
        // The request is only enqueued here; its callback runs after onViewCreated returns, so
        // initRV has created the adapter before parseApiResponse uses it.
        getClubNotificationData();
        initRV();
    }

    @Override
    public void onDestroyView() {
        // Stays null when no request was made, as when there was no connection.
        if (notificationData != null) {
            notificationData.cancel();
        }
        hideLoadingDialog();
        super.onDestroyView();
    }


    private void initView(View view){
        //init
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        no_data_placeholderRL = view.findViewById(R.id.no_data_placeholderRL);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    //rv related
    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        clubNotificationAdaptor = new ClubNotificationAdaptor();
        recyclerView.setAdapter(clubNotificationAdaptor);
    }

    //get club notifications
    private void getClubNotificationData(){

        // With no connection only a toast is shown: no request, dialog or placeholder follows, and
        // the list stays empty.
        Utilities  utilities = new Utilities(requireContext());

        if (utilities.hasInternetConnection()){

            showLoadingDialog();

            // Empty strings are sent when the user id or key was never stored.
            final String app_user_Id = prefs.getString("app_user_id","");
            final String app_id = AppConstants.appId;
            String publicKey = prefs.getString("publicKey","");
            // The cast requires the host activity to be StudentClubActivity; the club id it
            // returns selects which club's notifications are requested.
            String clubId = ((StudentClubActivity) getActivity()).sendClubId();

            notificationData = ApiClient.getClient().create(StudentClubApiService.class).getStudentClubNotifications(
                    publicKey,"https://www.alridex.com/school/userControlJson/getStudentClubNotifications",app_id,app_user_Id,clubId);

            notificationData.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call,@NonNull Response<Object> response) {
                        // The fragment's view may be gone by the time the reply arrives, so
                        // nothing in the UI is touched then.
                        if (getView() == null) {
                            return;
                        }
                        try {
                            // The body is a generic Object, so Gson turns it back into JSON text
                            // to be read with org.json.
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                            if (jsonObject.has("status")){
                                Log.e("teacher resp",new Gson().toJson(response.body()));

                                // Only a status equal to the string "true" leads to parsing; any
                                // other value shows the server's message as an error toast. A body
                                // without status shows nothing but still closes the dialog.
                                if (jsonObject.get("status").equals("true")){
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    parseApiResponse(jsonArray);
                                }
                                else {
                                   Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.ERROR);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utilities.CustomToast.networkErrorToast();
                        }
                        hideLoadingDialog();
                }

                @Override
                public void onFailure(@NonNull Call<Object> call,@NonNull Throwable t) {
                    // Cancellation comes from onDestroyView, so it is ignored rather than reported
                    // as a network error.
                    if (call.isCanceled() || getView() == null) {
                        return;
                    }
                    hideLoadingDialog();
                    if (t instanceof HttpException){
                        Log.d("Response",t.getLocalizedMessage());
                    }
                    if (t instanceof IOException){
                        Log.d("Response",t.getLocalizedMessage());
                    }
                    Utilities.CustomToast.networkErrorToast();
                }
            });

        }
        else {
            Utilities.CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Builds one model per array entry, using an empty string for any absent key so the adapter's
     * isEmpty checks never meet null. If an entry fails to parse the loop stops, but entries
     * already built are kept: with three entries whose second is not an object, one notification
     * is listed.
     */
    private void parseApiResponse(JSONArray jsonArray) {

        ArrayList<ClubNotificationModel> clubNotificationList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject  = jsonArray.getJSONObject(i);

                String eventTitle = jsonObject.optString("header", "");
                String eventDetail = jsonObject.optString("message", "");
                String eventImage = jsonObject.optString("image", "");
                String addedDate = jsonObject.optString("added_date", "");

                ClubNotificationModel clubNotificationModel = new ClubNotificationModel(eventTitle,eventDetail,eventImage,addedDate);
                clubNotificationList.add(clubNotificationModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty data array, or one whose first entry fails, shows the placeholder instead of
        // the list.
        if (clubNotificationList.size() > 0) {
            clubNotificationAdaptor.addClubsNotificationData(clubNotificationList);
        viewOnApiCallSuccess();
        } else {
            viewForDataEmpty();
        }

    }

    private void showLoadingDialog(){
        // Indeterminate with an empty title; the reference is kept so hideLoadingDialog can
        // dismiss it.
        progressDialog = ProgressDialog.show(requireContext(),"",getString(R.string.loading),true);
    }

    private void hideLoadingDialog() {
        // These checks let onDestroyView and both callbacks call this whether or not a dialog was
        // ever shown or is still open.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides both placeholder layouts so only the list is visible.
     */
    private void viewOnApiCallSuccess() {
            recyclerView.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
            no_data_placeholderRL.setVisibility(View.GONE);
    }

    /**
     * Sets the placeholder image and its no-notifications texts each time the empty state is
     * shown.
     */
    private void viewForDataEmpty() {
        recyclerView.setVisibility(View.GONE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        no_data_placeholderRL.setVisibility(View.VISIBLE);

        ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(this)
                .load(R.mipmap.no_data_found_placeholder)
                .into(imageView);
        ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_notifications);
        ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.nothing_in_your_club_notification);

    }
}
