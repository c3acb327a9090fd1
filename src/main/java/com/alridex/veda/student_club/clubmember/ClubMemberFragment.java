/*
 * Shows a club's members grouped by position. Once the view exists, it reads the user id and
 * public key from default shared preferences, asks the host activity for the club id, and requests
 * the member list through Retrofit. The reply becomes a list of position groups that is handed to
 * a ClubMembersAdapter, whose rows each hold a grid of members. A modal loading dialog covers the
 * request, and the screen then shows either the member list or a no-data placeholder.
 */
package com.alridex.veda.student_club.clubmember;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.student_club.StudentClubActivity;
import com.alridex.veda.student_club.StudentClubApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ClubMemberFragment extends Fragment {

    /**
     * Null until the first request starts; hideLoadingDialog dismisses it from either callback or
     * from onDestroyView.
     */
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    LinearLayout memberLL;
    private SharedPreferences prefs;
    /**
     * Both placeholder layouts are shown together for an empty list and hidden together on
     * success.
     */
    RelativeLayout no_data_placeholder, no_data_placeholderRL;

    /**
     * Created once in initRV and filled by the request callback, so initRV has to run before
     * getStudentClubMembersData.
     */
    ClubMembersAdapter clubMemberAdaptor;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_club_member, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs= PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Views and the adapter must exist before the request starts, since its callback writes to
        // both.
        initView(view);
        initRV();
        getStudentClubMembersData();
    }

    private void initView(View v){
        recyclerView = v.findViewById(R.id.recyclerView);
        memberLL = v.findViewById(R.id.memberLL);
        no_data_placeholder = v.findViewById(R.id.no_data_placeholder);
        no_data_placeholderRL = v.findViewById(R.id.no_data_placeholderRL);
    }

    private void initRV() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        clubMemberAdaptor = new ClubMembersAdapter();
        recyclerView.setAdapter(clubMemberAdaptor);
    }

    private void getStudentClubMembersData() {
        // Without a connection no dialog appears, only a toast, and the request is not retried.
        if (new Utilities(requireContext()).hasInternetConnection()) {
            showLoadingDialog();
            // Missing preference values fall back to empty strings and are sent as they are.
            String user_id = prefs.getString("app_user_id", "");
            String app_id = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            // The cast requires the host to be StudentClubActivity; any other host throws
            // ClassCastException here.
            String clubId = ((StudentClubActivity)getActivity()).sendClubId();

            // The response type is Object, so Gson yields generic maps and lists that the callback
            // re-encodes before parsing.
            ApiClient.getClient().create(StudentClubApiService.class)
                    .getStudentClubMembers(
                            publicKey, "https://www.school-portal.example/school/" +
                                    "userControlJson/getStudentClubMembersV2",
                            app_id, user_id, clubId)
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                            // Skips all view work when the reply arrives after onDestroyView,
                            // which has already dismissed the dialog.
                            if (getView() == null) {
                                return;
                            }
                            try {
                                // The generic body is serialized back to JSON text so org.json can
                                // read it; a null body becomes the text null, which the JSONObject
                                // constructor rejects, ending in the catch block and a network
                                // error toast.
                                JSONObject jsonObjApiResponse = new JSONObject(new Gson().toJson(response.body()));

                                // A reply without a status key changes no views; only the dialog
                                // is dismissed below.
                                if (jsonObjApiResponse.has("status")) {
                                    // Success requires status to equal the string "true"; any
                                    // other value shows the server's message as an error toast.
                                    if (jsonObjApiResponse.get("status").equals("true")) {
                                        ArrayList<ClubMemberPositionModel> clubsMemberList;
                                        Type listType = new TypeToken<List<ClubMemberPositionModel>>() {
                                        }.getType();
                                        // The data array is re-serialized and decoded into
                                        // position groups, each a title plus its students; a
                                        // missing data key throws JSONException.
                                        clubsMemberList = new GsonBuilder().create().fromJson(jsonObjApiResponse.getJSONArray("data").toString(), listType);

                                        // An empty array shows the placeholder instead, and the
                                        // adapter keeps whatever it held before.
                                        if (clubsMemberList.size() > 0) {
                                            clubMemberAdaptor.addClubMemberDataWithPosition(clubsMemberList, getContext());
                                            viewOnApiCallSuccess();
                                        } else
                                            viewForDataEmpty();
                                    } else {
                                        Utilities.CustomToast.show(jsonObjApiResponse.getString("message"), Utilities.CustomToast.ERROR);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Utilities.CustomToast.networkErrorToast();
                            }
                            // Reached after a success, a server error message or a caught
                            // JSONException.
                            hideLoadingDialog();
                        }

                        @Override
                        public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                            if (getView() == null) {
                                return;
                            }
                            hideLoadingDialog();
                            // HTTP and I/O failures are logged, but every failure ends in the same
                            // network error toast.
                            if (t instanceof HttpException) {
                                Log.d("Response", t.getLocalizedMessage());
                            }
                            if (t instanceof IOException) {
                                Log.d("Response", t.getLocalizedMessage());
                            }
                            Utilities.CustomToast.networkErrorToast();
                        }
                    });
        } else Utilities.CustomToast.noInternetConnectionToast();
    }

    private void showLoadingDialog() {
        // Indeterminate dialog with an empty title; the instance is kept so it can be dismissed
        // later.
        progressDialog = ProgressDialog.show(requireContext(), "", getString(R.string.loading), true);
    }
    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view when the fragment is torn down
        // mid-request.
        hideLoadingDialog();
        super.onDestroyView();
    }

    private void hideLoadingDialog() {
        // Does nothing when no request has started or the dialog is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void viewOnApiCallSuccess() {
        memberLL.setVisibility(View.VISIBLE);
        no_data_placeholder.setVisibility(View.GONE);
        no_data_placeholderRL.setVisibility(View.GONE);
    }

    private void viewForDataEmpty(){
        memberLL.setVisibility(View.GONE);
        no_data_placeholder.setVisibility(View.VISIBLE);
        no_data_placeholderRL.setVisibility(View.VISIBLE);

        ImageView iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        // Glide.with(this) ties the placeholder image load to the fragment's lifecycle.
        Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(iv);
        TextView no_data_format_iv_header = no_data_placeholder.findViewById(R.id.no_data_header);
        no_data_format_iv_header.setText(R.string.no_members);
        TextView no_data_format_iv_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
        no_data_format_iv_footer.setText(R.string.no_members_in_the_club);
    }
}
