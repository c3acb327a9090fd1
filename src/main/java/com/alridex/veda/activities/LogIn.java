/*
 * Runs the login screen. Login stays disabled until both the username and password fields hold
 * text. On click, a username that matches an account saved on the device switches to that account.
 * Otherwise, when online, the credentials are sent with the app id, push token and build info, and
 * the returned student is stored. A QR scan in a dialog can fill the username instead. Colors and
 * the logo come from default preferences. The push token is fetched asynchronously at creation and
 * saved as "registration_id", which the login click reads later.
 */
package com.alridex.veda.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.messaging.FirebaseMessaging;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.entrance_exam.ui.login.EntranceExamInfoActivity;
import com.alridex.veda.forgotpassword.ForgotPasswordActivity;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.interfaces.LogInInterface;
import com.alridex.veda.json.LoginJson;
import com.alridex.veda.model.Student;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Acts as the click listener for every tappable view, the layout listener for keyboard detection,
 * and the result handler for the QR scanner. Many fields are set in initializeViews and
 * initializeListeners, so those must run before any handler fires.
 */
public class LogIn extends AppCompatActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ZXingScannerView.ResultHandler {
    private static String TAG = "LogIn Activity";
    private Button btn_login;
    private ProgressDialog progressDialog;
    private EditText emailEt;
    private ImageView schoolLogo;
    private SharedPreferences sharedPreferences;
    private String primaryColor;
    private SharedPreferences.Editor editor;
    private FrameLayout logo;
    private LinearLayout dummyLayout, mainContainer;
    private LinearLayout llScan;
    private ZXingScannerView scannerView;
    private TextInputEditText passwordEt;
    private TextView privacyPolicy;
    private TextView forgotPassword;
    private TextView skip, entranceExam;
    private Dialog qrScannerDialog;
    private ImageView skipImageView;
    private LinearLayout entranceExamLL, skipLL;

    /**
     * Receives local broadcasts with action "1000" while the screen is resumed and shows the
     * extras "title" and "message" in an alert. The alert is skipped once the activity is
     * finishing, so no dialog is attached to a closing window.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LogIn.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    /**
     * Only afterTextChanged does work. It is attached to both fields, so any edit to either one
     * re-evaluates whether login is allowed.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after every keystroke, paste or programmatic setText, including the one in
            // handleResult.
            checkFieldsForEmptyValues();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts the asynchronous token request before the layout exists. The callback only writes
        // a preference, so it does not depend on views.
        getDeviceToken();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LogIn.this.getBaseContext());
        editor = sharedPreferences.edit();
        editor.apply();
        // This string is parsed by Color.parseColor here, for the button and skip icon, and in the
        // scanner dialog. It must be a form that method accepts, such as "#RRGGBB".
        primaryColor = sharedPreferences.getString("primaryColor", "");
        // Uses a darker variant of the primary color for the status bar. ColorGenerator yields HSV
        // components that HSVToColor turns back into an ARGB int.
        getWindow().setStatusBarColor(
                Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor())
        );
        initializeViews();
        progressDialog = new ProgressDialog(LogIn.this);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(LogIn.this, R.drawable.progressbar));
        setLogo();
        emailEt.addTextChangedListener(mTextWatcher);
        passwordEt.addTextChangedListener(mTextWatcher);
        // Sets the starting button state before any edit happens, since the watcher fires only on
        // changes.
        checkFieldsForEmptyValues();
        btn_login.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);
        btn_login.setTextColor(Color.parseColor("#ffffff"));
        skipImageView.setColorFilter(Color.parseColor(primaryColor));
        initializeListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Registration here and removal in onPause limit the alert to the time the screen is in the
     * foreground.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void initializeViews() {
        mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
        dummyLayout = (LinearLayout) findViewById(R.id.dummyLayout);
        logo = (FrameLayout) findViewById(R.id.logoLayout);

        btn_login = (Button) findViewById(R.id.btn_login);
        emailEt = (EditText) findViewById(R.id.userNameET);
        passwordEt = (TextInputEditText) findViewById(R.id.passwordEt);
        schoolLogo = (ImageView) findViewById(R.id.schoolLogo);
        skipImageView = (ImageView) findViewById(R.id.skipIV);
        skip = (TextView) findViewById(R.id.skipTv);
        llScan = (LinearLayout) findViewById(R.id.llScan);
        privacyPolicy = (TextView) findViewById(R.id.privacyPolicy);
        forgotPassword = (TextView) findViewById(R.id.forgotPassword);
        entranceExam = (TextView) findViewById(R.id.entranceExam);
        entranceExamLL = (LinearLayout) findViewById(R.id.entranceExamLL);
        skipLL = (LinearLayout) findViewById(R.id.skipLL);
    }

    private void initializeListeners() {
        btn_login.setOnClickListener(this);
        emailEt.setOnClickListener(this);
        skip.setOnClickListener(this);
        // Every layout pass of the main container calls onGlobalLayout, which toggles the logo as
        // the keyboard appears or hides.
        mainContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        llScan.setOnClickListener(LogIn.this);
        // Builds a standalone scanner view. showQrCodeScannerDialog later rebinds this field to
        // the scanner inside the dialog layout.
        scannerView = new ZXingScannerView(this);
        privacyPolicy.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        entranceExam.setOnClickListener(this);
        entranceExamLL.setOnClickListener(this);
        skipLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Tapping either the entrance exam text or its row gives the same action, and likewise for
        // the skip text and its row.
        switch (view.getId()) {
            case R.id.entranceExam:
            case R.id.entranceExamLL:
                startActivity(new Intent(LogIn.this, EntranceExamInfoActivity.class));
                break;

            case R.id.forgotPassword:
                startActivity(new Intent(LogIn.this, ForgotPasswordActivity.class));
                break;

            case R.id.privacyPolicy:
                startActivity(new Intent(LogIn.this, WebActivity.class));
                // Privacy policy closes the login screen. The entrance exam and forgot-password
                // screens leave it on the back stack.
                this.finish();
                break;

            case R.id.btn_login:
                progressDialog.setMessage(getResources().getString(R.string.loggingIn));
                // The progress dialog is shown before the connectivity check, so both branches
                // below must dismiss it.
                progressDialog.show();
                if (new Utilities(LogIn.this).hasInternetConnection()) {
                    String appId = AppConstants.appId;
                    String gcm = sharedPreferences.getString("registration_id", "");
                    String username = emailEt.getText().toString().trim();
                    String password = passwordEt.getText().toString();

                    // A case-insensitive match with a saved account makes ifStudentAlreadyExists
                    // switch to that account itself. No request is sent, and only the progress
                    // dialog needs closing.
                    if (!ifStudentAlreadyExists(username)) {
                        new LoginJson(
                                emailEt.getText().toString(), password,
                                appId, "android",
                                gcm, Build.MANUFACTURER,
                                Build.MODEL, Build.PRODUCT
                        )
                                .loginRequest(new LogInInterface() {
                                    @Override
                                    public void logInStatus(String flag, String details, String response) {
                                        progressDialog.dismiss();
                                        // The flag arrives as the string "true" or "false". On
                                        // failure, details holds the message to show. On success
                                        // it holds the student data, stored with true, whereas the
                                        // saved-account path passes false.
                                        if (flag.equals("false")) {
                                            setAlert(details);
                                        }
                                        if (flag.equals("true")) {
                                            Utilities.showDebug("LogIN", response);
                                            new UserUtil().setCurrentStudent(LogIn.this, details, true);
                                        }
                                    }
                                });
                    } else {//user already exists
                        progressDialog.dismiss();
                    }
                } else {
                    // When offline, the toast appears at once and the progress dialog stays up for
                    // 2000 ms before closing.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 2000);
                    Utilities.CustomToast.noInternetConnectionToast();
                }
                break;
            case R.id.skipTv:
            case R.id.skipLL:
                finish();
                break;
            case R.id.llScan:
                // The permission request is asynchronous, so the dialog opens immediately.
                // onRequestPermissionsResult then starts the camera or closes the dialog depending
                // on the user's answer.
                getPermission();
                showQrCodeScannerDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Releases the camera before the default back handling finishes the activity.
        if (scannerView != null) {
            scannerView.stopCamera();
        }
        super.onBackPressed();
    }

    private void showQrCodeScannerDialog() {
        // Dismissing any earlier dialog first means repeated taps on the scan row leave one dialog
        // on screen.
        if (qrScannerDialog != null) qrScannerDialog.dismiss();
        View view = View.inflate(getApplicationContext(), R.layout.dialog_qr_code_scanner, null);
        qrScannerDialog = new Dialog(LogIn.this, R.style.AppTheme);
        qrScannerDialog.setCanceledOnTouchOutside(true);
        // Cancelling by back press or outside touch stops the camera. The cross button does the
        // same plus an explicit dismiss.
        qrScannerDialog.setOnCancelListener(dialog -> scannerView.stopCamera());
        qrScannerDialog.setContentView(view);

        ImageView crossImageView = view.findViewById(R.id.cross);
        scannerView.setResultHandler(LogIn.this);
        scannerView.setAspectTolerance(.1f);
        scannerView.setAutoFocus(true);
        // From here on the field refers to the scanner inside the dialog layout. That is why the
        // handler is set again before startCamera at 298.
        scannerView = view.findViewById(R.id.scanner_view);
        crossImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannerView.stopCamera();
                qrScannerDialog.dismiss();
            }
        });

        qrScannerDialog.show();
        scannerView.setResultHandler(LogIn.this);
        scannerView.startCamera();
        // The flag lets the dialog window paint its own status bar, which is then tinted with the
        // plain primary color rather than the darker variant used by the activity.
        qrScannerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        qrScannerDialog.getWindow().setStatusBarColor(Color.parseColor(primaryColor));
    }

    private void getPermission() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);

        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 must match the case in onRequestPermissionsResult, or the answer is
            // ignored.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // An empty grantResults array, which comes from an interrupted request, is treated
                // like a denial: the dialog closes and a warning toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scannerView.startCamera();
                } else {
                    qrScannerDialog.dismiss();
                    Utilities.CustomToast.show(getResources().getString(R.string.camera_permission), Utilities.CustomToast.WARNING);
                }
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void setLogo() {
        // The logo location comes from the "logo" preference. Glide is given the application
        // context, so the load is not tied to this activity's lifecycle.
        String logoPath = sharedPreferences.getString("logo", "");
        String imagePath = logoPath;
        Context context = getApplicationContext();
        Glide
                .with(context)
                .load(imagePath)
                .into(schoolLogo);
    }

    /**
     * The password is not trimmed, so a single space counts as text. For example, email "a" with
     * password "" disables the button, and email "a" with password " " enables it.
     */
    private void checkFieldsForEmptyValues() {
        String email = emailEt.getText().toString();
        String password = passwordEt.getText().toString();

        if (email.equals("") || password.equals("")) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }

    @Override
    public void onGlobalLayout() {
        // A large height difference means the soft keyboard is shown
        int heightDiff = mainContainer.getRootView().getHeight() - mainContainer.getHeight();
        // The threshold is in raw pixels. For example, a root height of 1920 and a container
        // height of 1200 give 720, so the logo is hidden and the spacer shown. A difference of 100
        // restores the logo.
        if (heightDiff > 300) {
            logo.setVisibility(View.GONE);
            dummyLayout.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
            dummyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the accounts saved on the device and stops at the first username equal to the input
     * ignoring case, so a saved "Abc" matches typed "abc". On a match it also makes that account
     * current, a side effect beyond the returned flag.
     */
    private Boolean ifStudentAlreadyExists(String username) {
        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(this);
        List<Student> studentList = studentAccountHelper.getStudentList();
        for (int i = 0; i < studentList.size(); i++) {
            Student student = studentList.get(i);
            if (student.getUserName().equalsIgnoreCase(username)) {
                new UserUtil().setCurrentStudent(this, student.getStudentDetails(), false);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a failed login message in a single-button alert that only closes itself.
     */
    private void setAlert(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LogIn.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * The scanned text becomes the username. The username field is then hidden, and focus moves to
     * a cleared password field, so only the password is typed. The setText call also re-runs the
     * empty-field check through the watcher.
     */
    @Override
    public void handleResult(com.google.zxing.Result result) {
        emailEt.setText(result.getText());
        scannerView.stopCamera();
        qrScannerDialog.dismiss();
        passwordEt.requestFocus();
        emailEt.setVisibility(View.GONE);
        passwordEt.setText("");
    }

    /**
     * Token failures are only logged. A successful token is written straight to default
     * preferences, where the login click reads it as "registration_id" and falls back to an empty
     * string if it has not arrived yet.
     */
    private void getDeviceToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Utilities.showDebug(TAG, "getInstanceId failed" + task.getException());
            } else {
                String mToken;
                try {
                    // getResult can throw even after a success flag, so the exception is caught
                    // and printed instead of crashing the callback.
                    mToken = task.getResult();
                    Utilities.showDebug(TAG, mToken);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("registration_id", mToken).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
