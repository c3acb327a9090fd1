/*
 * Lets a user set a new password on first login. The two password fields must hold the same text
 * before anything is sent. A Volley POST then sends that text with the app id, the stored user id
 * and a public-key header. Preferences supply the theme color, user name, key and images when the
 * screen is created. The reply comes back through ChangePasswordInterface: on success it sets this
 * user's login flags and opens Dashboard, and on failure it clears them and shows the message.
 * While the screen is resumed, a local broadcast receiver shows incoming notifications as alert
 * dialogs.
 */
package com.alridex.veda.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.ColorGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordFirstTime extends AppCompatActivity implements View.OnClickListener{

    private String primaryColor;
    private Toolbar toolbar;
    private EditText currentPasswordET,newPasswordET;
    private ImageView viewCurrentPasswordIV,viewNewPasswordIV,userImageView,schoolLogoIV;
    private TextView learnMore,tvUsrname;
    private LinearLayout llSkip;
    /**
     * True means the matching field is masked, which is the starting state; each tap on its eye
     * icon flips the flag and the masking.
     */
    private Boolean cpViewStatus=true,npViewStatus=true;
    private Button submitBtn;
    /**
     * newPassword is copied here by changePasswordJsonRequest so that getParams can read it when
     * Volley builds the request body.
     */
    private String userName,newPassword,publicKey;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Receives the outcome of the password request, with a status that is always the string "true"
     * or "false" and either the server's message or a fixed fallback text.
     */
    interface ChangePasswordInterface
    {
        void setChangePasswordStatus(String changePasswordStatus,String message);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_firsttime);

        // One editor is kept for the activity so the response callback can write the login flags
        // through it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        editor.apply();

        // Must run before configureToolbar, setStatusBarColor and the button tint, since all of
        // them pass primaryColor to Color.parseColor, which throws on a string it cannot parse.
        getThemeColor();
        userName = sharedPreferences.getString("userName","");
        publicKey = sharedPreferences.getString("publicKey","");

        initializeViews();
        configureToolbar();
        setStatusBarColor();

        submitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor),PorterDuff.Mode.SRC_IN);
        viewCurrentPasswordIV.setColorFilter(Color.LTGRAY);
        viewNewPasswordIV.setColorFilter(Color.LTGRAY);

        setUserImage();

        initializeListeners();

    }

    private void setStatusBarColor(){
        Window window = this.getWindow();

        // ColorGenerator turns the primary color into a darker HSV array, and HSVToColor converts
        // it back to an int for the status bar.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator( Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeListeners(){
        submitBtn.setOnClickListener(this);
        viewCurrentPasswordIV.setOnClickListener(this);
        viewNewPasswordIV.setOnClickListener(this);
        learnMore.setOnClickListener(this);
        llSkip.setOnClickListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is registered in onResume and removed in onPause and again here, so
        // notification dialogs appear only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only local broadcasts whose action string is "1000" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,new IntentFilter("1000"));
    }


    private void initializeViews(){
        toolbar = (Toolbar) findViewById(R.id.changePasswordToolbar);
        currentPasswordET = (EditText) findViewById(R.id.currentPasswordET);
        newPasswordET = (EditText) findViewById(R.id.newPasswordET);
        userImageView=(ImageView)findViewById(R.id.userImage);
        viewCurrentPasswordIV = (ImageView) findViewById(R.id.viewCurrentPasswordIV);
        viewNewPasswordIV = (ImageView) findViewById(R.id.viewNewPasswordIV);
        submitBtn = (Button) findViewById(R.id.changePasswordSubmitBtn);
        learnMore=(TextView) findViewById(R.id.learnMore);
        tvUsrname=(TextView)findViewById(R.id.tvUsrname);
        llSkip=(LinearLayout)findViewById(R.id.llSkip);
        schoolLogoIV=(ImageView)findViewById(R.id.schoolLogo);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up button, title and toolbar color are
        // applied only when an action bar exists.
        if (null != getSupportActionBar()) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.changePassword));

            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void getThemeColor(){
        primaryColor = sharedPreferences.getString("primaryColor","");
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the dialog once the activity is finishing, because showing a dialog on a
            // closing window can fail.
            if(!isFinishing()){

                AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordFirstTime.this);

                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                // The listener is empty because an AlertDialog button already closes the dialog
                // when tapped.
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
    public void onClick(View view) {

        String currentPassword,newPassword;

        switch (view.getId()){

            case R.id.changePasswordSubmitBtn:

                currentPassword = currentPasswordET.getText().toString();
                newPassword = newPasswordET.getText().toString();

                // The warning appears only when both fields are empty. For example, an empty first
                // field with "abc" in the second goes on to changePassword, which then reports
                // that the passwords do not match.
                if(currentPassword.equalsIgnoreCase("")&& newPassword.equalsIgnoreCase("")) {
                    Utilities.CustomToast.show("Please enter new password.", Utilities.CustomToast.WARNING);
                }else{
                    changePassword();
                }
                break;

            case R.id.viewCurrentPasswordIV:
                // Tapping while the text is visible masks it again and greys the icon; tapping
                // while masked reveals it and tints the icon with the theme color.
                if(!cpViewStatus){

                    currentPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewCurrentPasswordIV.setColorFilter(Color.LTGRAY);
                    cpViewStatus = true;
                }else{
                    // HideReturnsTransformationMethod displays the characters as typed, which
                    // removes the password dots.
                    currentPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewCurrentPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                    cpViewStatus = false;
                }

                break;

            case R.id.viewNewPasswordIV:
                if(!npViewStatus){

                    newPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    viewNewPasswordIV.setColorFilter(Color.LTGRAY);
                    npViewStatus = true;
                }else{
                    newPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    viewNewPasswordIV.setColorFilter(Color.parseColor(primaryColor));
                    npViewStatus = false;
                }
                break;

            case R.id.learnMore:

                LayoutInflater inflater = getLayoutInflater();
                // The info layout is inflated with no parent because the Dialog becomes its
                // container through setContentView.
                final View dialogLayout = inflater.inflate(R.layout.change_password_info, null);
                final Dialog dialog = new Dialog(this, R.style.CustomAlertDialog);
                TextView changePasswordInfo = (TextView) dialogLayout.findViewById(R.id.learnMoreInfoTV);
                Button ok = (Button)dialogLayout.findViewById(R.id.changePasswordOkBtn);
                ok.setBackgroundColor(Color.parseColor(primaryColor));
                changePasswordInfo.setText(R.string.learnMore);
                dialog.setContentView(dialogLayout);
                dialog.show();

                // The OK listener is attached after show; it still works because it runs only when
                // the button is tapped.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                break;

            case R.id.llSkip:
                // Skipping closes the screen without changing any stored login flags.
                finish();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar's up arrow closes this screen in the same way as skipping.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    private void changePassword(){

        Utilities ob = new Utilities(getApplicationContext());

        // Without a connection, only a dialog is shown and no request or progress dialog is
        // created.
        if(ob.hasInternetConnection()){

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this,R.drawable.progress));
            progressDialog.setMessage(getResources().getString(R.string.changingPassword));
            progressDialog.show();

            String currentPassword = currentPasswordET.getText().toString();
            String newPassword = newPasswordET.getText().toString();

            // The request is sent only when both fields match exactly and case-sensitively;
            // otherwise the progress dialog shown above is dismissed and a mismatch alert appears.
            if(currentPassword.equals(newPassword)){

                changePasswordJsonRequest(newPassword,new ChangePasswordInterface() {

                    @Override
                    public void setChangePasswordStatus(String changePasswordStatus, String message) {

                        if(changePasswordStatus.equals("true")){

                            // The keys carry the user name as a suffix, so for user "abc" success
                            // stores "1" under "numLoginabc" and true under "loggedInabc".
                            editor.putString("numLogin"+userName,"1");
                            editor.putBoolean("loggedIn"+userName,true);
                            editor.apply();

                            Intent i = new Intent(ChangePasswordFirstTime.this,Dashboard.class);
                            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                            // Dashboard instance in the back stack instead of stacking a second
                            // copy on top of them.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                        }else if(changePasswordStatus.equals("false")){

                            // On failure the flags for this user are reset to "0" and false before
                            // the message is shown.
                            progressDialog.dismiss();
                            editor.putBoolean("loggedIn"+userName,false);
                            editor.putString("numLogin"+userName,"0");
                            editor.apply();
                            setAlertDialog(message);
                        }

                    }

                });

            }else{
                setAlertDialog(getResources().getString(R.string.passwordNotMatch));
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }


        }else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(this.getResources().getString(R.string.noInternetConnection));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    public void changePasswordJsonRequest(final String newPassword, final ChangePasswordInterface mChangePasswordInterface){

        // Stores the password on the activity because the anonymous request below reads it from
        // there, not from this parameter.
        this.newPassword = newPassword;

        final String appUserId = sharedPreferences.getString("app_user_id","");


        // StringRequest posts the map from getParams as form fields and passes the raw reply text
        // to onResponse.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, "https://api.school-app.example/school/userControlJson/changePasswordFirst",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject responseObject = new JSONObject(response);

                            // getString throws JSONException when a key is missing, which sends
                            // the flow to the fallback message below.
                            String status = responseObject.getString("status");
                            String message = responseObject.getString("message");

                            // Any status other than "true" is reported to the callback as "false".
                            if(status.equals("true")){

                                mChangePasswordInterface.setChangePasswordStatus("true",message);

                            }else{
                                mChangePasswordInterface.setChangePasswordStatus("false",message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            mChangePasswordInterface.setChangePasswordStatus("false","Unable to change password. Please try again.");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and other errors are logged differently, but the callback always
                // receives the same failure message.
                if( error instanceof TimeoutError)
                    Utilities.showDebug("Error:","connection timeout");
                else
                    Utilities.showDebug("Error:","Error loading volley request");
                mChangePasswordInterface.setChangePasswordStatus("false","Unable to change password. Please try again.");
            }
        }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", appUserId);
                params.put("new_password", ChangePasswordFirstTime.this.newPassword);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Public-key", publicKey);
                return headers;
            }
        };

        // Each attempt starts with a 5000 ms socket timeout and is retried up to twice. With
        // Volley's default backoff multiplier of 1, the timeouts run 5000, 10000 and then 20000
        // ms, so there are at most three attempts.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // AppController's queue runs the request off the main thread and delivers both listeners
        // back on the main thread.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    private void setUserImage(){

        // The profile JSON is stored under "studentProfileDetail" followed by the user name, in
        // the same way as the login flags.
        String studentDetailString = sharedPreferences.getString("studentProfileDetail"+userName,"");
        String logo = sharedPreferences.getString("logo","");
        tvUsrname.setText(userName);

        // Glide loads the school logo only when a logo value is stored.
        if(!logo.isEmpty()){
            Glide.with(getApplicationContext()).load(logo).into(schoolLogoIV);
        }

        try {
            // When no profile is stored, the empty string fails to parse and is caught, so the
            // layout's default image remains.
            JSONObject studentDetail = new JSONObject(studentDetailString);
            String userImage = studentDetail.getString("image");
            if(!userImage.equals("")){
                Glide.with(getApplicationContext()).load(userImage).into(userImageView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a message with a single OK button, which the response callback and the mismatch branch
     * use to report errors.
     */
    private void setAlertDialog(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



}
