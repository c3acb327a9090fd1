/*
 * Lets a user who forgot a password enter a username, fetches the emails on that record from the
 * server and opens a fragment to continue with them. The button press runs a non-empty check and
 * then forgotPasswordUsernameValidate. That method checks connectivity, shows a blocking progress
 * dialog and posts the username and app id through Retrofit. On success, the reply's "data" object
 * goes to getValidEmails, which keeps only addresses that pass isValidEmail.
 * openPhoneNumberInputFragment then hands the list and the username to a new fragment on the back
 * stack. The toolbar, status bar and button take their colors from the stored "primaryColor".
 */
package com.alridex.veda.forgotpassword;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {


    private Toolbar toolbar;
    private EditText userNameET;
    private Button btn_login;
    private String primaryColor, appId;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
        // this screen needs a valid color such as "#3F51B5" already stored under primaryColor.
        primaryColor = sharedPreferences.getString("primaryColor", "");
        appId = AppConstants.appId;

        // initView must come before the click listener is set, because it assigns btn_login.
        initView();

        btn_login.setOnClickListener(v -> {
            if (inputFormValidation()) {
                forgotPasswordUsernameValidate();
            }
        });

    }

    //checks if all the input fields are filled or not
    private boolean inputFormValidation() {
        // Only emptiness is checked: a username of spaces passes, and an empty one makes the
        // button do nothing, with no message.
        return !userNameET.getText().toString().isEmpty();
    }

    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        userNameET = findViewById(R.id.userNameET);
        btn_login = findViewById(R.id.btn_login);

        configureToolbar();
    }

    private void configureToolbar() {
        Window window = this.getWindow();
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            setTitle(getResources().getString(R.string.forgotPassword1));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));

        }
        btn_login.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);
    }

    private void forgotPasswordUsernameValidate() {
        if (new Utilities(this).hasInternetConnection()) {

            final ProgressDialog dialogBox = ProgressDialog.show(this, "",
                    "Loading. Please wait...", true);
            dialogBox.show();
            // The first two arguments are fixed values passed as they stand; the app id and the
            // typed username complete the request.
            Call<Object> emailsCall = ApiClient.getClient().create(RetrofitApiService.class).forgotPasswordUsernameValidate(
                    "k5dJTBU="
                    , "https://www.schoolapp.example/school/api/student/v1/forgotPassword/getStudentEmails",
                    appId,
                    userNameET.getText().toString());
            emailsCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    dialogBox.dismiss();
                    JSONObject jSonResponse;
                    try {
                        // The body arrives as a generic Object and is turned back into JSON text
                        // with Gson; a null body becomes "null", which JSONObject rejects, so
                        // control lands in the catch with the dialog closed and an error toast shown.
                        jSonResponse = new JSONObject(new Gson().toJson(response.body()));
                        Log.d("Forgot Password", "Payment response : " + jSonResponse.toString());
                        // getString turns a boolean true into "true", so both a JSON boolean and
                        // the string "true" count as success.
                        if (jSonResponse.getString("status").equals("true")) {
                            JSONObject obj = jSonResponse.getJSONObject("data");
                            // The data object is passed as text and parsed again inside
                            // getValidEmails.
                            ArrayList<String> emailArray = getValidEmails(obj.toString());
                            openPhoneNumberInputFragment(emailArray);
                        } else {
                            Utilities.CustomToast.show(jSonResponse.getString("message"), Utilities.CustomToast.WARNING);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utilities.CustomToast.networkErrorToast();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    dialogBox.dismiss();
                    // Every kind of failure, whether HTTP, I/O or other, shows the same network
                    // error toast.
                    if (t instanceof HttpException) {
                        Utilities.CustomToast.networkErrorToast();
                    } else if (t instanceof IOException) {
                        Utilities.CustomToast.networkErrorToast();
                    } else {
                        Utilities.CustomToast.networkErrorToast();
                    }
                }
            });
        } else {
            Utilities.CustomToast.networkErrorToast();
        }
    }

    private void openPhoneNumberInputFragment(ArrayList<String> email) {
        Fragment fragment = new ForgotPasswordPhoneNumberFragment();
        Bundle b = new Bundle();
        // The email list goes under the key "phone", next to the username under "userName".
        b.putStringArrayList("phone", email);
        b.putString("userName", userNameET.getText().toString());
        fragment.setArguments(b);
        FragmentTransaction facultyFragmentSupportTransaction = getSupportFragmentManager().beginTransaction();
        // add leaves the username form underneath in phoneVerifyContainer, and addToBackStack lets
        // Back remove the fragment.
        facultyFragmentSupportTransaction.add(R.id.phoneVerifyContainer, fragment, "phoneVerifyFragment").addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Builds the list in the order student, father, mother, keeping duplicates, so the same
     * address on two records appears twice.
     */
    private ArrayList<String> getValidEmails(String email) {
        ArrayList<String> emailArrayList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(email);
            // student_email is required: if the key is missing getString throws, and the catch
            // returns the list as it stands, which is still empty at that point.
            String studentEmail = object.getString("student_email");
            if (!studentEmail.equalsIgnoreCase("")) {
                if (isValidEmail(studentEmail)) {
                    emailArrayList.add(studentEmail);
                }
            }
            // isNull is true both for a missing key and for a JSON null, so either case skips this
            // email without an exception.
            if (!object.isNull("father_email")) {
                if (object.has("father_email")) {
                    String fatherEmail = object.getString("father_email");
                    if (isValidEmail(fatherEmail)) {
                        emailArrayList.add(fatherEmail);
                    }
                }
            }
            if (!object.isNull("mother_email")) {
                if (object.has("mother_email")) {
                    String motherEmail = object.getString("mother_email");
                    if (isValidEmail(motherEmail)) {
                        emailArrayList.add(motherEmail);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emailArrayList;
    }

    public static boolean isValidEmail(String email) {
        String regex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Up pops one entry when the manager from getFragmentManager has any; otherwise it
            // falls through to normal Back handling, which closes the activity.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                super.onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the Up button, so both exits behave alike.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
