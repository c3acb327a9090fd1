/*
 * Shows a signed-in student's profile as a scrolling list and lets the user open a QR code of the
 * user name or send a complaint with attached images. onCreate reads the theme color and
 * credentials from default SharedPreferences, then either requests the profile from the server or
 * falls back to cached JSON. Both routes end in setProfileData, which flattens the JSON into one
 * mixed list for the RecyclerView adapter. The complaint dialog, onActivityResult and the submit
 * handler share addedImagePaths and complainAddImageAdapter, so picked images land in whichever
 * dialog was created last. A local broadcast receiver registered in onResume turns incoming
 * notifications into alert dialogs.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.FilePath;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.ComplainAddImageAdapter;
import com.alridex.veda.adapter.StudentSpinnerAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.interfaces.ProfileDataHolder;
import com.alridex.veda.json.ComplainSenderJson;
import com.alridex.veda.json.ProfileJson;
import com.alridex.veda.model.ProfileDataModel;
import com.alridex.veda.profile.ParentsInfoModel;
import com.alridex.veda.profile.ProfileViewModel;
import com.alridex.veda.profile.RecycleViewProfileAdapter;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the edit and QR icons in the header share one onClick that
 * dispatches by view id.
 */
public class Profile extends AppCompatActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private RecyclerView rvProfileView;
    private RecycleViewProfileAdapter recycleViewProfileAdapter;

    /**
     * Hex color string from preferences, parsed with Color.parseColor for the status bar, toolbar,
     * dialog titles and submit button, so it must hold a parseable color before this activity
     * starts.
     */
    private String primaryColor;
    /**
     * Used both as the QR code payload and as the suffix of the cached profile key read in the
     * offline branch.
     */
    private String userName;
    private SharedPreferences sharedPreferences;
    /**
     * Replaced on every newComplainDialog call; onActivityResult pushes image lists to whichever
     * instance is current.
     */
    private ComplainAddImageAdapter complainAddImageAdapter;
    /**
     * Holds file Uris of images chosen for the current complaint. It is typed as Object, so the
     * submit loop picks up only Uri entries, and it is cleared each time newComplainDialog opens.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // primaryColor and userName are read once here; the click handlers and dialogs later reuse
        // these cached values.
        primaryColor = sharedPreferences.getString("primaryColor","");
        userName = sharedPreferences.getString("userName", "");
        // The status bar gets a darker shade of the theme color: ColorGenerator produces a dark
        // HSV value, which Color.HSVToColor converts back to an int color.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        // Views and the profile adapter are set up before either data path, because the offline
        // branch calls setProfileData synchronously and that writes into
        // recycleViewProfileAdapter.
        initializeViews();
        configureToolbar();


        // Connectivity decides the source: live data from the server, or the JSON cached under
        // "studentProfileDetail" followed by the user name.
        boolean connectInternet = new Utilities(this.getApplicationContext()).hasInternetConnection();

        if(connectInternet) {
            String app_user_id = sharedPreferences.getString("app_user_id", "");
            String student_id = sharedPreferences.getString("studentId", "");
            String publicKey = sharedPreferences.getString("publicKey", "");
            String device_id = sharedPreferences.getString("device_token", "");


            // The request carries the public key, app user id, student id and device token from
            // preferences; each ProfileDataHolder callback handles one outcome of that request.
            new ProfileJson().getUserProfileFromServer( publicKey, app_user_id, student_id, device_id, new ProfileDataHolder() {
                @SuppressLint("ApplySharedPref")
                @Override
                public void setProfileDataHolder(String result, String rawJSON) {
                    // Logs the raw text re-encoded by Gson as a JSON string literal, then hands
                    // the untouched rawJSON to the same parser the offline path uses.
                    Log.e("details",new Gson().toJson(rawJSON));
                    setProfileData(rawJSON);
                }

                @Override
                public void onStudentDisabled(String response) {
                    // A disabled student is logged out through UserUtil; both logout callbacks are
                    // empty, so this screen takes no further action itself.
                    new UserUtil().logOutJSON(Profile.this, new UserUtil.LogOutCallBack() {
                        @Override
                        public void onLogOutSuccess(String message) {

                        }

                        @Override
                        public void onLogOutFailure(String errorMessage) {

                        }
                    });
                }

                @Override
                public void onDeviceRemoved(String message) {
                    // A removed device is handed to UserUtil together with the server's message.
                    new UserUtil().removeUnauthorizedLogin(Profile.this, message);
                }
            }) ;

            // Birthday wishes are scheduled only in the online branch, right after the profile
            // request is started.
            CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();
        } else {
            // If the cached text does not parse as a JSON object, setProfileData catches the
            // JSONException and the list stays empty.
            String data=sharedPreferences.getString("studentProfileDetail"+userName,"");
            setProfileData(data);
        }
        initializeListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity; the event is still passed to super
        // afterwards.
        if (item.getItemId()==android.R.id.home){
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the title and message extras of a local broadcast as an alert. It is skipped while the
     * activity is finishing so no dialog is attached to a closing window, and the Dismiss button
     * only closes it.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing()){
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(Profile.this);
                alertdialog.setTitle(intent.getStringExtra("title"));
                alertdialog.setMessage(intent.getStringExtra("message"));
                alertdialog.setPositiveButton(getResources().getString(R.string.dismiss),new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog a = alertdialog.create();
                a.show();
            }



        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(Profile.this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        // Registered for the action "1000" each time the activity resumes; onPause and onStop both
        // unregister it.
        LocalBroadcastManager.getInstance(Profile.this).registerReceiver(mNotificationReceiver,new IntentFilter("1000"));
        super.onResume();
    }



    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(Profile.this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Finds the toolbar and list, builds the adapter, and shows the edit and QR header icons with
     * this activity as their click handler.
     */
    private void initializeViews() {
        toolbar = findViewById(R.id.profileMoreToolbar);
        rvProfileView = findViewById(R.id.rvProfileView);
        prepareVedaProfileAdapter();
        findViewById(R.id.ivProfileEdit).setVisibility(View.VISIBLE);
        findViewById(R.id.ivProfileEdit).setOnClickListener(this);
        findViewById(R.id.ivQR).setVisibility(View.VISIBLE);
        findViewById(R.id.ivQR).setOnClickListener(this);

    }

    private void initializeListeners() {
    }

    /**
     * Colors, up navigation and the title text are applied only when setSupportActionBar yields an
     * action bar.
     */
    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            findViewById(R.id.name).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.name)).setText(this.getResources().getString(R.string.profile));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Flattens one profile JSON object into the list the adapter shows. Headings and values are
     * built as parallel lists and paired by index, so every heading added must have a matching
     * value at the same position. Any absent key makes getString throw; the catch then skips
     * addData, so one missing field leaves the whole profile blank.
     */
    private void setProfileData(String response) {
        List<String> profileHeadingList = new ArrayList<>();
        List<String> profileDataList = new ArrayList<>();
        List<String> fatherHeadingList = new ArrayList<>();
        List<String> fatherDataList = new ArrayList<>();
        List<String> motherHeadingList = new ArrayList<>();
        List<String> motherDataList = new ArrayList<>();
        try {
            // Both the online response and the cached text pass through this one parse, so both
            // must have the same keys.
            JSONObject object = new JSONObject(response);

            profileHeadingList.add("Client ID:");
            profileHeadingList.add(getResources().getString(R.string.id));
            profileHeadingList.add(getResources().getString(R.string.class1));
            profileHeadingList.add(getResources().getString(R.string.section1));
            profileHeadingList.add(getResources().getString(R.string.team));
            profileHeadingList.add(getString(R.string.group));
            profileHeadingList.add(getResources().getString(R.string.dobBs));
            profileHeadingList.add(getResources().getString(R.string.dobAd));
            profileHeadingList.add(getResources().getString(R.string.address1));
            profileHeadingList.add(getResources().getString(R.string.phone1));
            profileHeadingList.add(getResources().getString(R.string.gender));
            profileHeadingList.add(getResources().getString(R.string.relegion));
            profileHeadingList.add(getResources().getString(R.string.cast));
            profileHeadingList.add(getResources().getString(R.string.studentBusRoutes));
            profileHeadingList.add(getResources().getString(R.string.busStop));
            profileHeadingList.add(getResources().getString(R.string.blood_group));
            profileHeadingList.add(getResources().getString(R.string.email));
            profileHeadingList.add("Valid till");

            // When AppConstants.appId equals "205" two extra headings are inserted here; the value
            // block below checks the same condition at the same position, giving 22 student rows
            // instead of 20.
            if(AppConstants.appId.equals("205")){
                profileHeadingList.add("School Registration Number");
                profileHeadingList.add("Symbol No");
            }
            profileHeadingList.add("Bus Teacher Name");
            profileHeadingList.add("Bus Teacher NUmber");
            fatherHeadingList.add(getResources().getString(R.string.fathersOffice));
            fatherHeadingList.add(getResources().getString(R.string.fathers_off_ph));
            motherHeadingList.add(getResources().getString(R.string.mothers_office));
            motherHeadingList.add(getResources().getString(R.string.mothers_office_phone));

            // Values follow the heading order exactly: entry 0 is client_id under "Client ID:",
            // entry 1 is username under the id label, and so on down to the two bus teacher
            // fields.
            profileDataList.add(object.getString("client_id"));
            profileDataList.add(object.getString("username"));
            profileDataList.add(object.getString("class"));
            profileDataList.add(object.getString("section"));
            profileDataList.add(object.getString("team"));
            profileDataList.add(object.getString("group"));
            profileDataList.add(object.getString("dob_bs"));
            profileDataList.add(object.getString("dob_ad"));
            profileDataList.add(object.getString("address"));
            profileDataList.add(object.getString("phone"));
            profileDataList.add(object.getString("gender"));
            profileDataList.add(object.getString("religion"));
            profileDataList.add(object.getString("cast"));
            profileDataList.add(object.getString("bus_route"));
            profileDataList.add(object.getString("bus_stop"));
            profileDataList.add(object.getString("blood_group"));
            profileDataList.add(object.getString("student_email"));
            profileDataList.add(object.getString("valid_till"));
            if(AppConstants.appId.equals("205")){
                profileDataList.add(object.getString("school_registration_no"));
                profileDataList.add(object.getString("result_symbol_number"));
            }

            profileDataList.add(object.getString("bus_teacher_name"));
            profileDataList.add(object.getString("bus_teacher_number"));
            fatherDataList.add(object.getString("f_office"));
            fatherDataList.add(object.getString("f_office_phone"));
            motherDataList.add(object.getString("m_office"));
            motherDataList.add(object.getString("m_office_phone"));

            // The AD birth date is saved as "dob" before the list is built, so it is stored even
            // if a later key is missing and parsing aborts.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("dob",object.getString("dob_ad"));
            editor.apply();

            // Final order for the adapter: summary card, student header string, student rows,
            // father header, father card, two father rows, mother header, mother card, two mother
            // rows. With 20 student rows that is 30 items; with appId "205" it is 32.
            List<Object> finalProfileList = new ArrayList<>();
            //this is student info card
            ProfileViewModel profileViewModel = new ProfileViewModel(
                    object.getString("image"),
                    object.getString("name"),
                    object.getString("class"),
                    object.getString("section"),
                    object.getString("address"),
                    object.getString("class_roll_no")
            );

            // The summary card takes image, name, class, section, address and class_roll_no, so
            // class, section and address also appear again as ordinary rows below it.
            finalProfileList.add(profileViewModel);

            //this is header for students
            finalProfileList.add(getResources().getString(R.string.student));

            // Both lists are indexed with the heading index; a shorter value list would throw
            // IndexOutOfBoundsException, which the JSONException catch does not handle.
            for (int i = 0; i < profileHeadingList.size(); i++) {
                ProfileDataModel profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(profileHeadingList.get(i));
                profileDataModel.setActualData(profileDataList.get(i));
                finalProfileList.add(profileDataModel);
            }


            //this is father's heading
            finalProfileList.add(getResources().getString(R.string.father));
            ParentsInfoModel parentsInfoModel = new ParentsInfoModel();
            parentsInfoModel.setName(object.getString("father_name"));
            parentsInfoModel.setOccupation(object.getString("f_occupation"));
            parentsInfoModel.setPhone(object.getString("f_cell"));
            parentsInfoModel.setImage(object.getString("f_image"));
            finalProfileList.add(parentsInfoModel);


            for (int i = 0; i < fatherHeadingList.size(); i++) {
                ProfileDataModel profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(fatherHeadingList.get(i));
                profileDataModel.setActualData(fatherDataList.get(i));
                finalProfileList.add(profileDataModel);
            }

            //this is mother's heading
            finalProfileList.add(getResources().getString(R.string.mother));

            // A new instance is created before refilling the variable, so the father's object
            // already in the list keeps its own values.
            parentsInfoModel = new ParentsInfoModel();
            parentsInfoModel.setName(object.getString("mother_name"));
            parentsInfoModel.setOccupation(object.getString("m_occupation"));
            parentsInfoModel.setPhone(object.getString("m_cell"));
            parentsInfoModel.setImage(object.getString("m_image"));
            finalProfileList.add(parentsInfoModel);

            for (int i = 0; i < motherHeadingList.size(); i++) {
                ProfileDataModel profileDataModel = new ProfileDataModel();
                profileDataModel.setTitle(motherHeadingList.get(i));
                profileDataModel.setActualData(motherDataList.get(i));
                finalProfileList.add(profileDataModel);
            }

            // Reached only after every key was read; the adapter receives the complete list in one
            // call.
            recycleViewProfileAdapter.addData(finalProfileList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // The edit icon opens the complaint dialog and the QR icon opens the QR dialog; other ids
        // are ignored.
        switch (view.getId()){
            case R.id.ivProfileEdit:
                newComplainDialog();
                break;
            case R.id.ivQR:
                showQRDialog();
                break;
        }
    }

    /**
     * Inflates the QR layout, tints its title with the primary color and fills the image before
     * the dialog is shown.
     */
    private void showQRDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogview = LayoutInflater.from(this).inflate(R.layout.student_qr_dialog, null, false);
        builder.setView(dialogview);
        TextView title = dialogview.findViewById(androidx.media.R.id.title);
        ImageView qrImage = dialogview.findViewById(R.id.qrImage);
        title.setBackgroundColor(Color.parseColor(primaryColor));
        final Dialog dialog = builder.create();
        createQRCode(qrImage);
        dialog.show();

    }


    /**
     * Encodes userName as a 400 by 400 QR BitMatrix and renders it to a Bitmap with
     * BarcodeEncoder; on WriterException the trace is printed and the image view is left as it
     * was.
     */
    private void createQRCode(ImageView qrImage) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(userName, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    /**
     * One-button alert used for validation and login messages; OK only dismisses it.
     */
    private void setAlertDialog(String alertMessage){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog amp=builder.create();
        amp.show();
    }

    /**
     * Categories in spinner order: index 5 is the changeProfile entry, which newComplainDialog
     * preselects, and the last entry is the complainAbt label.
     */
    private ArrayList<String> getComplainSpinnerList() {
        ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.mgmt));
        list.add(getResources().getString(R.string.libraryLabs));
        list.add(getResources().getString(R.string.teachers));
        list.add(getResources().getString(R.string.eca));
        list.add(getResources().getString(R.string.exams));
        list.add(getResources().getString(R.string.changeProfile));
        list.add(getResources().getString(R.string.others));
        list.add(getResources().getString(R.string.complainAbt));
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 27 returns content Uris under "intent_path"; each is resolved to a file path
        // with FilePath.getPath and rewrapped as a file Uri.
        if (requestCode == 27
                && resultCode == RESULT_OK) {
            List<Uri> uriList = data.getParcelableArrayListExtra("intent_path");
            for (Uri uri : uriList) {
                String fileSrc = FilePath.getPath(this, uri);
                Uri imageUri = Uri.fromFile(new File(fileSrc));
                addedImagePaths.add(imageUri);
            }
            // The adapter gets the full accumulated list, so images from an earlier pick stay in
            // view alongside new ones.
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }
        // Request 999 is the system photo picker that ComplainAddImageAdapter opens on Android 13
        // and later; its one picked Uri is resolved and rewrapped as a file Uri.
        if (requestCode == 999
                && resultCode == RESULT_OK) {
            String fileSrc = FilePath.getPath(this, data.getData());
            addedImagePaths.add(Uri.fromFile(new File(fileSrc)));
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }
        // Request 42141 returns plain file paths under "EXTRA_IMAGE_PATH", which are wrapped
        // directly as file Uris.
        if (requestCode == 42141
                && resultCode == RESULT_OK) {
            List<String> imagePaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String imagePath : imagePaths) {
                Uri uri = Uri.fromFile(new File(imagePath));
                addedImagePaths.add(uri);
            }
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }
    }

    /**
     * Builds and shows the complaint dialog. Each call resets the shared image list and creates a
     * fresh image adapter, so attachments picked for an earlier dialog are neither shown nor sent.
     */
    private void newComplainDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        final View dialogview=LayoutInflater.from(this).inflate(R.layout.activity_new_complain,null,false);
        builder.setView(dialogview);

        final Spinner studentComplainSpinner=dialogview.findViewById(R.id.studentComplainSpinner);
        studentComplainSpinner.setAdapter(new StudentSpinnerAdapter(this, getComplainSpinnerList() ));
        // Preselects position 5, the changeProfile category in getComplainSpinnerList.
        studentComplainSpinner.setSelection(5);

        TextView alertDialogTitle = dialogview.findViewById(R.id.tvNewAppreciationTitle);
        alertDialogTitle.setBackgroundColor(Color.parseColor(primaryColor));
        alertDialogTitle.setText(R.string.add_new_suggestion);

        final Button submitBtn=dialogview.findViewById(R.id.btn_submit);
        // Tints the button's background drawable with the primary color using SRC_IN, which keeps
        // the drawable's shape.
        submitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);

        final EditText descriptionTxt = dialogview.findViewById(R.id.txt_description);

        final AlertDialog alertDialogAppreciation=builder.create();



        RecyclerView addimagerv = dialogview.findViewById(R.id.recycler_view_new_style);
        // Cleared rather than reallocated, because this same list instance is what
        // onActivityResult appends to.
        if (addedImagePaths != null && !addedImagePaths.isEmpty()) {
            addedImagePaths.clear();
        }

        // Horizontal strip of image thumbnails, spaced by
        // EqualSpacingRecyclerViewItemDecorationLinearLayout2.
        addimagerv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        addimagerv.addItemDecoration(
                new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
        complainAddImageAdapter = new ComplainAddImageAdapter(this);
        addimagerv.setAdapter(complainAddImageAdapter);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot queue duplicate submissions; the
                // empty-description branch and an upload failure turn it back on.
                submitBtn.setEnabled(false);
                // Reloads the default preferences through the activity context before reading the
                // login state.
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Profile.this);
                // Login state is stored per user under "loggedIn" followed by the user name;
                // without it the user is told to log in and nothing is sent.
                boolean loggedIn = sharedPreferences.getBoolean(
                        "loggedIn"
                        + sharedPreferences.getString("userName", ""), false);
                if (!loggedIn) {
                    setAlertDialog(getResources().getString(R.string.loginToSendComplaint));
                    return;
                }
                // the spinner's selected item is the index into the complain list
                final String title = getComplainSpinnerList()
                        .get(Integer.parseInt(studentComplainSpinner.getSelectedItem().toString()));
                // An empty description stops the send and shows a prompt instead.
                if (descriptionTxt.getText().toString().equals("")) {
                    setAlertDialog(getResources().getString(R.string.writeTitleAndMessage));
                    submitBtn.setEnabled(true);
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(Profile.this);
                    progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Profile.this, R.drawable.progress_bar_circle));
                    progressDialog.setMessage(getResources().getString(R.string.sendingComplaint));
                    progressDialog.show();
                    // Each attached Uri is copied to a file by FileHelper.createFile using the
                    // type from Utilities.checkFileType. Only ".jpg" files pass through
                    // ImageUtil.compressImage, and fileList and fileNameList stay aligned by
                    // position.
                    final List<File> fileList = new ArrayList<>();
                    final List<String> fileNameList = new ArrayList<>();
                    for (Object object : addedImagePaths) {
                        if (object instanceof Uri) {
                            Uri fileUri = (Uri) object;
                            String fileType = Utilities.checkFileType(fileUri);
                            File finalCacheFile = FileHelper.createFile(fileType,fileUri);
                            if(fileType.equalsIgnoreCase(".jpg")){
                                finalCacheFile = ImageUtil.compressImage(finalCacheFile,fileType);
                            }
                            fileList.add(finalCacheFile);
                            fileNameList.add(finalCacheFile.getName());
                        }
                    }
                    // With attachments, the files are uploaded first and the complaint is sent
                    // only after onUploadComplete supplies each file's public URL; with none, it
                    // is sent at once with an empty URL list.
                    if (fileNameList.size() > 0) {
                        // Progress starts at 1/N; with three images it reads "Uploading 1/3", and
                        // onFileUploaded then shows each count it reports over 3.
                        progressDialog.setMessage("Uploading 1/" + fileNameList.size());
                        new S3FileUpload().uploadAssignmentVolley(fileNameList, fileList, new S3FileUpload.AssignmentFilesUploadedListener() {
                            @Override
                            public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModelList) {
                                List<String> imageUrlList = new ArrayList<>();
                                for (S3SignedUrlModel signedUrlModel : s3SignedUrlModelList) {
                                    imageUrlList.add(signedUrlModel.getPublic_url());
                                }

                                sendSuggestion(imageUrlList,progressDialog,title,descriptionTxt,alertDialogAppreciation);

                            }

                            @Override
                            public void onFileUploaded(int fileUploadedCount) {
                                progressDialog.setMessage("Uploading..  " + fileUploadedCount + "/" + fileNameList.size());
                            }

                            // On either upload failure the progress dialog is dismissed and submit
                            // is enabled again; the complaint dialog stays open and no complaint
                            // request is sent.
                            @Override
                            public void onUploadError() {
                                progressDialog.dismiss();
                                submitBtn.setEnabled(true);
                            }

                            @Override
                            public void onUploadFailedInitially() {
                                progressDialog.dismiss();
                                submitBtn.setEnabled(true);
                            }
                        });
                    } else {
                        sendSuggestion(new ArrayList<String>(),progressDialog,title,descriptionTxt,alertDialogAppreciation);



                    }

                }

            }
        });



        // Forces the soft keyboard open when the dialog appears so the description can be typed at
        // once.
        alertDialogAppreciation.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialogAppreciation.show();
    }

    /**
     * Sends the complaint with type "complain", using the app id as client id along with the
     * stored user id and public key. The first parameter carries public URLs, not signed-URL
     * models. On any response the progress dialog closes and the server message is rendered as
     * HTML.
     */
    private void sendSuggestion(final List<String> s3SignedUrlModelList, final ProgressDialog progressDialog, final String title, final EditText descriptionTxt, final AlertDialog alertDialogAppreciation) {

        String appId = AppConstants.appId;
        String app_user_id = sharedPreferences.getString("app_user_id", "");
        String pk = sharedPreferences.getString("publicKey", "");
        new ComplainSenderJson(this).sendComplain("complain",
                title,
                descriptionTxt.getText().toString(),
                appId,
                app_user_id,
                pk,
                s3SignedUrlModelList,
                new JsonResponseHolder() {
                    @Override
                    public void onResponse(final String status, String message) {
                        progressDialog.dismiss();
                        AlertDialog.Builder aboutApp = new AlertDialog.Builder(Profile.this);
                        aboutApp.setMessage(Html.fromHtml(message));
                        aboutApp.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                // The description is cleared only for status "true", but the
                                // complaint dialog is dismissed either way.
                                if (status.equals("true")) {
                                    descriptionTxt.setText("");
                                }
                                alertDialogAppreciation.dismiss();
                                dialog1.dismiss();

                            }
                        });
                        AlertDialog alert = aboutApp.create();
                        alert.show();
                    }
                }
        );
    }


    /**
     * Vertical list with equal item spacing; the adapter is created here once and filled later by
     * setProfileData.
     */
    private void prepareVedaProfileAdapter() {

        rvProfileView.setLayoutManager(new LinearLayoutManager(this));

        rvProfileView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        recycleViewProfileAdapter = new RecycleViewProfileAdapter(this);
        rvProfileView.setAdapter(recycleViewProfileAdapter);

    }

}
