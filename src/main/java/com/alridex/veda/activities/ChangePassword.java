/*
 * Lets the signed-in user change their password. onCreate loads the theme color, user name and
 * public key from default preferences, then binds and tints the views, shows the cached profile
 * image, and wires the click listeners. onClick either toggles whether one of three password
 * fields is masked or starts changePassword. changePassword checks connectivity and the input,
 * then sends the request through ChangePasswordJson. Its callback's status string decides whether
 * the per-user login keys are set or cleared and which dialog appears. While the screen is
 * resumed, a local broadcast with action "1000" is shown as a dialog.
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
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.ChangePasswordInterface;
import com.alridex.veda.json.ChangePasswordJson;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    private EditText currentPasswordET, newPasswordET, confirmPasswordET;
    private ImageView viewCurrentPasswordIV, viewNewPasswordIV, viewConfirmPasswordIV;
    private Button submitBtn;
    /**
     * Each flag is true while its field is masked, which matches the gray icon tint set in
     * onCreate. Each eye icon flips only its own field.
     */
    private Boolean cpViewStatus = true, npViewStatus = true, confirmpViewStatus = true;
    private SharedPreferences sharedPreferences;
    private String userName, publicKey, primaryColor;
    private SharedPreferences.Editor editor;
    private Toolbar toolbar;
    private CircleImageView cvUserImage;
    private TextView tvUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        editor.apply();
        // This must run before configureToolbar, setStatusBarColor and the tinting below, since
        // all of them parse primaryColor.
        getThemeColor();
        userName = sharedPreferences.getString("userName", "");
        publicKey = sharedPreferences.getString("publicKey", "");

        initializeViews();
        configureToolbar();
        setStatusBarColor();

        // SRC_IN keeps the background's shape and alpha but replaces its color with the primary
        // color.
        submitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);
        viewCurrentPasswordIV.setColorFilter(Color.LTGRAY);
        viewNewPasswordIV.setColorFilter(Color.LTGRAY);
        viewConfirmPasswordIV.setColorFilter(Color.LTGRAY);

        setUserImage();
        initializeListeners();

    }

    private void setStatusBarColor() {
        int color = Color.parseColor(primaryColor);
        float[] dashboardStatusBardHsv = new ColorGenerator(color).generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(dashboardStatusBardHsv));
    }

    private void setUserImage() {
        // The profile is cached per user under "studentProfileDetail" plus the user name. A
        // missing entry or a missing "image" key raises JSONException, which is logged, and the
        // layout's default image stays.
        String studentProfileDetail = sharedPreferences.getString("studentProfileDetail" + userName, "");
        tvUsername.setText(userName);
        try {
            JSONObject studentProfileJObject = new JSONObject(studentProfileDetail);
            String imgUrl = studentProfileJObject.getString("image");

            // An empty URL skips loading, so the default picture is kept instead of being
            // replaced.
            if (!imgUrl.equals(""))
                Glide.with(getApplicationContext()).load(imgUrl).into(cvUserImage);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void initializeListeners() {
        submitBtn.setOnClickListener(this);
        viewCurrentPasswordIV.setOnClickListener(this);
        viewNewPasswordIV.setOnClickListener(this);
        viewConfirmPasswordIV.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(ChangePassword.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // The receiver is only registered while the screen is in the foreground, and onPause
        // removes it, so broadcasts sent while paused are not shown here.
        LocalBroadcastManager.getInstance(ChangePassword.this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(ChangePassword.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No dialog is built once the activity is finishing, because a dialog needs a live
            // window to attach to.
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");
                builder.setTitle(title);
                builder.setMessage(message);
                // The empty listener is enough, because pressing an AlertDialog button closes the
                // dialog by itself.
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        }
    };

    private void initializeViews() {
        toolbar = findViewById(R.id.changePasswordToolbar);
        currentPasswordET = findViewById(R.id.currentPasswordET);
        newPasswordET = findViewById(R.id.newPasswordET);
        confirmPasswordET = findViewById(R.id.confirmPasswordET);
        viewCurrentPasswordIV = findViewById(R.id.viewCurrentPasswordIV);
        viewNewPasswordIV = findViewById(R.id.viewNewPasswordIV);
        viewConfirmPasswordIV = findViewById(R.id.viewConfirmPasswordIV);
        submitBtn = findViewById(R.id.changePasswordSubmitBtn);
        cvUserImage = findViewById(R.id.cvUserImage);
        tvUsername = findViewById(R.id.tvUsername);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            String title = getResources().getString(R.string.changePassword);
            setTitle(title);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void getThemeColor() {
        primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changePasswordSubmitBtn:

                changePassword();
                break;
            case R.id.viewCurrentPasswordIV:

                // When the field is masked (flag true), HideReturnsTransformationMethod shows
                // plain text and the icon takes the primary color; the next tap restores the mask
                // and gray tint.
                if (!cpViewStatus) {
                    currentPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewCurrentPasswordIV.setColorFilter(Color.LTGRAY);
                    cpViewStatus = true;
                } else {
                    currentPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewCurrentPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                    cpViewStatus = false;
                }
                break;
            case R.id.viewNewPasswordIV:

                if (!npViewStatus) {
                    newPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewNewPasswordIV.setColorFilter(Color.LTGRAY);
                    npViewStatus = true;
                } else {
                    newPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewNewPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                    npViewStatus = false;
                }
                break;
            case R.id.viewConfirmPasswordIV:

                if (!confirmpViewStatus) {
                    confirmPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewConfirmPasswordIV.setColorFilter(Color.LTGRAY);
                    confirmpViewStatus = true;
                } else {
                    confirmPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewConfirmPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                    confirmpViewStatus = false;
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    private void changePassword() {
        // With no connection, only an alert is shown and nothing else happens.
        boolean haveConnection = new Utilities(getApplicationContext()).hasInternetConnection();
        if (haveConnection) {
            // The progress dialog appears before validation, so every branch below, including the
            // callback's, must dismiss it.
            ProgressDialog progressDialog = new ProgressDialog(ChangePassword.this);
            Drawable progressDrawable = ContextCompat.getDrawable(ChangePassword.this, R.drawable.circular_progress_bar);
            progressDialog.setIndeterminateDrawable(progressDrawable);
            progressDialog.setMessage(getResources().getString(R.string.changingPassword));
            progressDialog.show();

            String currentPassword = currentPasswordET.getText().toString();
            String newPassword = newPasswordET.getText().toString();
            String confirmPassword = confirmPasswordET.getText().toString();
            // Only truly empty fields fail here; a field holding just spaces counts as filled.
            if (currentPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
                setAlertDialog(" * Field Empty");

                progressDialog.dismiss();
            } else {
                // The match is exact and case-sensitive, so "Abc" and "abc" are rejected as
                // different.
                if (!newPassword.equals(confirmPassword)) {
                    setAlertDialog("Password didn't match.");
                    progressDialog.dismiss();
                } else {
                    String appUserId = sharedPreferences.getString("app_user_id", "");
                    ChangePasswordJson changePassJson = new ChangePasswordJson();
                    // The callback's status is a string. "true" marks the user as logged in,
                    // "false" clears that and shows the server message, and any other value shows
                    // a generic network error.
                    changePassJson.requestPasswordChange(currentPassword, newPassword, appUserId, publicKey, new ChangePasswordInterface() {
                        @Override
                        public void setChangePasswordStatus(String status, final String message) {

                            if (status.equals("true")) {

                                // Both keys carry the user name as a suffix, so for user "ram"
                                // they are "numLoginram" and "loggedInram".
                                editor.putString("numLogin" + userName, "1");
                                editor.putBoolean("loggedIn" + userName, true);
                                editor.apply();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
                                builder.setMessage(message);

                                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                        Intent intent = new Intent(ChangePassword.this, Dashboard.class);
                                        // CLEAR_TOP removes any activities above an existing
                                        // Dashboard in the task, and finish then closes this
                                        // screen as well.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                progressDialog.dismiss();
                            } else if (status.equals("false")) {
                                progressDialog.dismiss();
                                // A rejected change resets this user's login state to logged out,
                                // setting "loggedIn" to false and "numLogin" to "0".
                                editor.putBoolean("loggedIn" + userName, false);
                                editor.putString("numLogin" + userName, "0");
                                editor.apply();
                                setAlertDialog(message);
                            } else {
                                progressDialog.dismiss();
                                setAlertDialog(getResources().getString(R.string.network_error));
                            }

                        }
                    });

                }
            }

        } else {
            setAlertDialog(getResources().getString(R.string.noInternetConnection));

        }
    }

    /**
     * Builds a one-button alert with the given message; it is used for validation errors, failures
     * and the offline case.
     */
    private void setAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChangePassword.this);
        builder.setMessage(message);

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


}
