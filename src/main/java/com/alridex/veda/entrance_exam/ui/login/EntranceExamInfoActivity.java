/*
 * Login screen for the entrance exam: it tints the status bar, toolbar and login button from the
 * saved primary colour, then sends the entered username and entrance code to the validation API.
 * On success the JSON reply becomes an EntranceLoginModel, which is handed to
 * EntranceUserInformationFragment. That fragment is placed over the form and added to the back
 * stack, so Back returns to the form. A loading dialog covers the request and is dismissed on both
 * success and failure.
 */
package com.alridex.veda.entrance_exam.ui.login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.entrance_exam.api.ApiCallResponseCallback;
import com.alridex.veda.entrance_exam.api.EntranceExamApiHelper;
import com.alridex.veda.entrance_exam.ui.userinfo.EntranceUserInformationFragment;
import com.alridex.veda.helper.ColorGenerator;

import org.json.JSONObject;

public class EntranceExamInfoActivity extends AppCompatActivity {
    EditText username, entranceCode;
    Button btn_login;
    String value = "false";
    String primaryColor;
    Toolbar toolbar;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_exam_info);

        // setStatusBar must run first because it loads primaryColor, which initializeViews parses
        // for the button tint, and Color.parseColor would fail on a null value.
        setStatusBar();
        initializeViews();
    }

    private void setStatusBar() {
        // Falls back to black when no colour is saved. The stored string must be in a form
        // Color.parseColor accepts, such as "#RRGGBB".
        primaryColor =
                PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor",
                        "#000000");
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title and toolbar colour are applied only when the support action bar was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getString(R.string.log_in));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    public void initializeViews() {
        username = findViewById(R.id.username);
        entranceCode = findViewById(R.id.entranceCode);

        btn_login = findViewById(R.id.btn_login);
        btn_login.getBackground().setColorFilter(Color.parseColor(primaryColor),
                PorterDuff.Mode.SRC_IN);

        btn_login.setOnClickListener((v) -> {
            checkValidUser();
        });
    }

    private void checkValidUser() {
        String userName = username.getText().toString();
        String entranceCode = this.entranceCode.getText().toString();
        // The dialog stays up until one of the two callbacks below dismisses it.
        showLoadingDialog();

        new EntranceExamApiHelper(this).validateStudent(entranceCode, userName, new ApiCallResponseCallback() {
            @Override
            public void onApiCallSuccess(boolean isSuccess, String response, String message) {
                // Parsing runs before the dialog is hidden. A parse failure is caught inside that
                // method, so the dialog is still dismissed.
                isUserValidToAttendEntrance(response);
                hideLoadingDialog();
            }

            @Override
            public void onApiCallFailed(boolean isSuccess, String message) {
                hideLoadingDialog();
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
            }
        });
    }

    /**
     * Every key is read with getString, which throws if a key is missing. Any absent field
     * therefore ends the login with a toast instead of opening the fragment.
     */
    private void isUserValidToAttendEntrance(String response) {
        try {
            EntranceLoginModel entranceLoginModel = new EntranceLoginModel();
            JSONObject respObj = new JSONObject(response);

            entranceLoginModel.setName(respObj.getString("name"));
            entranceLoginModel.setEmail(respObj.getString("email"));
            entranceLoginModel.setContactNo(respObj.getString("contact_no"));
            entranceLoginModel.setRegistrationNo(respObj.getString("registration_no"));
            entranceLoginModel.setIsLoggedIn(respObj.getString("is_logged_in"));
            entranceLoginModel.setAccessToken(respObj.getString("access_token"));
            entranceLoginModel.setAttempt(respObj.getString("attempt"));
            entranceLoginModel.setCanRetakeExam(respObj.getString("can_retake_exam"));
            // Result-disabled is set to 1 whatever the reply holds. The fragment offers results
            // only when this value is 0, so after this login it shows the start-exam panel.
            entranceLoginModel.setResultDisabled(1);
            openFragment(entranceLoginModel);

        } catch (Exception exception) {
            exception.printStackTrace();
            Utilities.CustomToast.show("Unable to log in. Please try again.",
                    Utilities.CustomToast.ERROR);
        }
    }

    private void showLoadingDialog() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading),
                true);
    }

    private void hideLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * replace puts the fragment over the login form in the container. The back stack entry lets
     * Back or the home button pop it and show the form again.
     */
    private void openFragment(EntranceLoginModel entranceLoginModel) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.entranceLoginSuccessContainer,
                        EntranceUserInformationFragment.newInstance(entranceLoginModel))
                .addToBackStack("entrance_info")
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like Back, which pops the info fragment first when one is on the
        // stack.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
