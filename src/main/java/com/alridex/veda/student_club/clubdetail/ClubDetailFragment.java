/*
 * Shows the about tab for one club. Once its view exists it reads the user id and public key from
 * default shared preferences and takes the club id from the host StudentClubActivity. It then
 * posts to the club-detail endpoint behind a progress dialog. A "true" status with a non-empty
 * data object fills the description, member count, creation date and image; an empty object swaps
 * in a no-data placeholder. The dialog lives in a field so both callbacks and onDestroyView can
 * dismiss it, and callbacks stop early once the view is gone.
 */
package com.alridex.veda.student_club.clubdetail;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.student_club.StudentClubActivity;
import com.alridex.veda.student_club.StudentClubApiService;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ClubDetailFragment extends Fragment {
    LinearLayout aboutClubLL;
    TextView clubDetail;
    ImageView clubImage;
    TextView totalMembers;
    TextView createdOn;
    /**
     * Both placeholder layouts are shown or hidden together; no_data_placeholder also holds the
     * icon, header and footer that viewForDataEmpty fills.
     */
    RelativeLayout no_data_placeholder, no_data_placeholderRL;
    private SharedPreferences prefs;
    ImageView totalMemberImage;
    ProgressDialog progressDialog;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_details,container,false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preferences must be loaded before the request reads app_user_id and publicKey from
        // them.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        initView(view);
        getStudentClubMembersData();

    }

    private void initView(View view) {
        totalMemberImage=view.findViewById(R.id.totalMemberImage);
        aboutClubLL=view.findViewById(R.id.aboutClubLL);
        
        clubDetail=view.findViewById(R.id.clubDetail);
        clubImage=view.findViewById(R.id.clubImage);
        totalMembers=view.findViewById(R.id.totalMembers);
        createdOn=view.findViewById(R.id.createdOn);
        no_data_placeholder=view.findViewById(R.id.no_data_placeholder);
        no_data_placeholderRL=view.findViewById(R.id.no_data_placeholderRL);
    }


    private void getStudentClubMembersData() {
        Utilities utilities = new Utilities(requireContext());
        boolean connection = utilities.hasInternetConnection();
        // Without a connection only a toast appears; no dialog is created and the views keep their
        // layout state.
        if (connection) {
            showLoadingDialog();
            String app_user_id = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            // Requires the host to be StudentClubActivity; any other host makes this cast throw.
            String student_club_detail_id = ((StudentClubActivity)getActivity()).sendClubId();
            StudentClubApiService apiService = ApiClient.getClient().create(StudentClubApiService.class);
            String url = "https://www.school-portal.example/school/userControlJson/getStudentClubDetail";
            Call<Object> apiCall = apiService.getStudentClubDetail(
                    publicKey, url, appId, app_user_id, student_club_detail_id);
            apiCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    // The reply can arrive after the view is destroyed; returning here avoids
                    // touching detached views, and onDestroyView has already dismissed the dialog.
                    if (getView() == null) {
                        return;
                    }
                    JSONObject jsonObject;

                    try {
                        // Gson turns the untyped body back into JSON text for org.json; a null
                        // body serialises as null, which JSONObject rejects, so it ends in the
                        // catch and the network toast.
                        jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            Log.e("teacher resp", new Gson().toJson(response.body()));
                            // Only the string "true" passes this check; any other status value
                            // leaves the views untouched and shows no toast.
                            if (jsonObject.get("status").equals("true")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                parseApiResponse(jsonObjectData);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.networkErrorToast();
                    }
                    // Reached on both the success path and the parse-error path; errors inside
                    // parseApiResponse are caught there and do not reach the catch above.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    if (getView() == null) {
                        return;
                    }
                    hideLoadingDialog();
                    // Both branches only log; every failure ends with the same network-error
                    // toast.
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

    private void parseApiResponse(JSONObject jsonObjectData) {
        // The details container is shown before any field is read, so a missing key throws only
        // after it is visible, leaving the later views unfilled.
        if(jsonObjectData.length() > 0){
            viewOnApiCallSuccess();
            try {
                JSONObject jsonObject=jsonObjectData;
                // Not displayed, but still required to be present in the response
                jsonObject.getString("title");
                String clubDetailData=jsonObject.getString("description");
                jsonObject.getString("formation_year");
                String clubImageData=jsonObject.getString("profile_image");
                String addedDate=jsonObject.getString("added_date");
                 // getString also accepts a number, so a member_count of 12 yields "12", shown as
                 // "12 " followed by the members label.
                 String totalCount=jsonObject.getString("member_count");
                if(!clubDetailData.isEmpty()){
                    clubDetail.setText(clubDetailData);
                }
                if(!totalCount.isEmpty() ){
                    totalMemberImage.setVisibility(View.VISIBLE);
                    totalMembers.setVisibility(View.VISIBLE);
                    totalMembers.setText(totalCount +" "+ getString(R.string.mems));
                }
                if(!addedDate.isEmpty()){
                    // A time of midnight is appended so getDate receives a full date-time rather
                    // than a bare date.
                    createdOn.setText(getString(R.string.crted)+" "+new Utilities(getContext()).getDate(addedDate+" 00:00:00")+" "+getString(R.string.AD));
                }
                if(!clubImageData.isEmpty()){
                    // Glide.with(this) ties the image load to this fragment's lifecycle.
                    Glide.with(this).load(clubImageData).into(clubImage) ;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            viewForDataEmpty();
        }
    }
    private void showLoadingDialog() {
        // The four-argument show creates an indeterminate dialog that the back button cannot
        // cancel; the reference is kept for the dismiss calls.
        progressDialog = ProgressDialog.show(requireContext(), "", getString(R.string.loading), true);
    }
    @Override
    public void onDestroyView() {
        // Dismissing before super keeps the dialog window from outliving the view when it is torn
        // down mid-request.
        hideLoadingDialog();
        super.onDestroyView();
    }

    private void hideLoadingDialog() {
        // The null check covers the no-connection path, where no dialog was ever created;
        // isShowing stops a second dismiss after onDestroyView.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void viewOnApiCallSuccess(){
        aboutClubLL.setVisibility(View.VISIBLE);
        no_data_placeholder.setVisibility(View.GONE);
        no_data_placeholderRL.setVisibility(View.GONE);
    }
    /**
     * Each call reloads the placeholder icon and sets the no-details header and the empty-club
     * footer.
     */
    private void viewForDataEmpty(){
        aboutClubLL.setVisibility(View.GONE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        no_data_placeholderRL.setVisibility(View.VISIBLE);
        ImageView mImageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(mImageView);
        TextView textView = no_data_placeholder.findViewById(R.id.no_data_header);
        textView.setText(R.string.no_details);
        TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
        footer.setText(R.string.nothing_in_club);
    }
}
