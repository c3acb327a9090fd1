/*
 * Lets the user pick one of the values passed in the "phone" argument list, shown masked in a
 * spinner, then retype it in full to request a one-time code for the account in "userName".
 * Choosing a spinner row sets both userSelectedNumber and emailType from the row's position. The
 * submit button checks the typed text against that selection and then calls sendOTP. When the
 * response status is "true", the returned device_token, the selection and emailType are bundled
 * into a ResetPasswordFragment, which is added to this fragment's child container.
 */
package com.alridex.veda.forgotpassword;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordPhoneNumberFragment extends Fragment implements AdapterView.OnItemSelectedListener {


    /**
     * Unmasked values from the arguments. Their indices match the spinner positions, so
     * onItemSelected can map a position back to the real value.
     */
    ArrayList<String> mobNumbers = new ArrayList<>();
    /**
     * Masked display strings built in showPhoneNumbers, one per entry of mobNumbers and in the
     * same order.
     */
    ArrayList<String> viewMobNumbers = new ArrayList<>();

    private Toolbar toolbar;
    private String userName;
    private SharedPreferences sharedPreferences;
    private EditText phoneNumberET;
    private Spinner phoneNumberSpinner;
    private Button btn_login;
    /**
     * The unmasked value the typed input must equal, compared after trimming and ignoring case. It
     * is seeded with the first entry so validation works before any selection event arrives.
     */
    private String userSelectedNumber;
    private String primaryColor;
    private String appId;
    /**
     * Sent as the type parameter with the code request and passed on to the reset screen; it
     * starts at the value used for spinner row 0.
     */
    private String emailType = "student_email";
    /**
     * Filled only by a successful code response and then handed to the reset screen; it stays
     * empty until then.
     */
    private String deviceToken = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Replaces the default empty list with the caller's list; showPhoneNumbers iterates
            // this list.
            mobNumbers = getArguments().getStringArrayList("phone");
            userName = getArguments().getString("userName");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password_phone_number,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Color.parseColor throws on an empty or malformed string, so the "primaryColor"
        // preference must hold a valid colour before this screen opens.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        appId = AppConstants.appId;
        // initView must run before the listener below, because it is what assigns btn_login and
        // the spinner.
        initView(view);

        // The request is sent only when validation passes; a failed check shows a dialog instead.
        btn_login.setOnClickListener(v -> {
            if (inputFormValidation()){
                forgotPasswordSendEmail();
            }
        });


        btn_login.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);

        phoneNumberSpinner.getOnItemSelectedListener();
    }

    /**
     * An empty field is rejected first; otherwise the trimmed text must equal userSelectedNumber
     * ignoring case. For example, with the selection "9841234567" shown as "9841******", the check
     * passes only when all ten characters are typed.
     */
    private boolean inputFormValidation() {

        if (phoneNumberET.getText().toString().isEmpty()){
            setAlertDialog("Please put email");
            return false;
        }else if (!phoneNumberET.getText().toString().trim().equalsIgnoreCase(userSelectedNumber)){
            setAlertDialog("Email didn't match.");
            return false;
        }

        return true;
    }

    /**
     * Registers this fragment as the spinner's selection listener, styles the toolbar, then fills
     * the spinner and seeds the default selection.
     */
    public void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        phoneNumberET = view.findViewById(R.id.phoneNumberET);
        btn_login = view.findViewById(R.id.btn_login);
        phoneNumberSpinner= view.findViewById(R.id.phoneNumberSpinner);

        phoneNumberSpinner.setOnItemSelectedListener(ForgotPasswordPhoneNumberFragment.this);

        configureToolbar();

        showPhoneNumbers();
    }

    /**
     * The cast assumes the host is an AppCompatActivity. The title and the toolbar colour are
     * applied only when an action bar is present.
     */
    private void configureToolbar() {

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
            ((AppCompatActivity) getActivity()).setTitle(getResources().getString(R.string.choose_email));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }


    private void showPhoneNumbers() {

        // Mask everything after the first four characters
        for (String mob : mobNumbers) {
            // Values shorter than four characters are fully masked, so "abc" is shown as "***".
            if (mob.length() < 4){
                viewMobNumbers.add("*".repeat(mob.length()));
            }else {
                // For "9841234567" (10 characters), the first four, "9841", are kept and followed
                // by six stars.
                String numStar = "*".repeat(mob.length() - 4);
                String numbers = mob.substring(0, 4);
                viewMobNumbers.add(numbers + numStar);
            }

        }

        // Only the collapsed view is restyled, with grey semi-transparent 12sp text; dropdown rows
        // keep the platform style.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, viewMobNumbers) {
            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView)view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#b3333333"));
                tv.setTextSize(12);
                return view;
            }
        };
        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        phoneNumberSpinner.setAdapter(adapter);


        // With an empty list, userSelectedNumber stays null, and equalsIgnoreCase(null) is false,
        // so validation rejects any non-empty input.
        if (!mobNumbers.isEmpty()){
            userSelectedNumber = mobNumbers.get(0);
        }


    }


    /**
     * Requests a one-time code: it checks connectivity, shows a blocking progress dialog, and
     * posts appId, the typed value, userName and emailType asynchronously.
     */
    private void forgotPasswordSendEmail(){

        Utilities utilities = new Utilities(requireContext());
        if (utilities.hasInternetConnection()) {
            ProgressDialog dialogBox = ProgressDialog.show(
                    requireContext(),
                    "",
                    "Loading. Please wait...",
                    true);
            dialogBox.show();

            // Sends the trimmed typed text, which validation has already matched to the selection
            // ignoring case.
            String phone = phoneNumberET.getText().toString().trim();

            RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> userDetailsCall = apiService.sendOTP("k5dJTBU=", "https://school-api.example/school/api/student/v1/forgotPassword/sendMobileOTP", appId,phone,userName,emailType);

            userDetailsCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    dialogBox.dismiss();
                    try {
                        // The body is re-serialised with Gson and parsed as JSON. Status is
                        // compared as the string "true", and a missing key throws JSONException,
                        // which leads to the parsing-error toast.
                        JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                        if (obj.getString("status").equals("true")) {
                            String message = obj.getString("message");
                            // The token is stored before navigating so openResetPasswordFragment
                            // can put it in the bundle.
                            deviceToken = obj.getString("device_token");
                            Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
                            // A fragment the user has left has no host to add the reset step to.
                            if (getView() != null) {
                                openResetPasswordFragment();
                            }
                        } else {
                            String message = obj.getString("message");
                            Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // HTTP and I/O failures both end in the same network-error toast after the
                    // dialog closes.
                    dialogBox.dismiss();
                    boolean ishttpException = t instanceof HttpException;
                    boolean isIOException = t instanceof IOException;
                    Utilities.CustomToast.networkErrorToast();
                }
            });
        } else {
            Utilities.CustomToast.networkErrorToast();
        }
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            // Position 0 maps to the student type, 1 to the father type, and any higher position
            // to the mother type. userSelectedNumber comes from the same index of the unmasked
            // list.
            case R.id.phoneNumberSpinner:
                userSelectedNumber = mobNumbers.get(position);
                if (position == 0){
                    emailType = "student_email";
                }
                else if (position == 1){
                    emailType = "father_email";
                }

                else {
                    emailType = "mother_email";
                }
                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Shows a modal message with a single OK button that only dismisses it; validation uses it for
     * its errors.
     */
    private void setAlertDialog(String message) {
        final AlertDialog.Builder dialogBox = new AlertDialog.Builder(requireContext());
        dialogBox.setMessage(message);
        dialogBox.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialogBox.create();
        alertDialog.show();

    }

    /**
     * haveCode false tells the reset screen to read the other keys. The fragment is added to the
     * child container on the back stack, so Back removes it and returns here.
     */
    private void openResetPasswordFragment() {
        Fragment resetFragment = new ResetPasswordFragment();
        Bundle intent = new Bundle();
        intent.putString("userName", userName);
        intent.putString("selectedPhoneNumber", userSelectedNumber);
        intent.putBoolean("haveCode", false);
        intent.putString("device_token", deviceToken);
        intent.putString("email_type", emailType);

        resetFragment.setArguments(intent);

        getChildFragmentManager().beginTransaction()
                .add(R.id.resetPasswordFragContainer, resetFragment,"passwordResetFragment")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The toolbar Up arrow goes to the activity's back handling before the default handling
        // runs.
        if(item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
