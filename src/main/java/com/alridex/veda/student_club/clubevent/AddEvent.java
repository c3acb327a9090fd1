/*
 * Collects a new club event on one screen and sends it to the server. The form takes a title, a
 * description, dates, times, an event type, a location or a link, and attached files. Pickers and
 * activity results fill the shared fields addedImagePaths, aStartTime, aEndTime and eventType.
 * Pressing add checks the form, then prepareImageToUpload converts and compresses images on a
 * background thread. uploadImageToS3 then sends the files through S3FileUpload, and addEvent posts
 * the event with the returned public URLs. The screen closes only when the server answers with a
 * true status.
 */
package com.alridex.veda.student_club.clubevent;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.FilePath;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.TimeSelectedListener;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.Utilities.Utilities.CustomToast;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.eclassroom.model.ImageCompressModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.student_club.StudentClubApiService;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import static com.alridex.veda.Utilities.Utilities.CustomToast.ERROR;
import static com.alridex.veda.Utilities.Utilities.CustomToast.SUCCESS;

/**
 * Acts as its own click and checked-change listener, so every clickable view and both event-type
 * checkboxes are routed through onClick and onCheckedChanged, which switch on the view id.
 */
public class AddEvent extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    LinearLayout linkLL, locationLL;
    /**
     * Set only by onCheckedChanged: "1" for location based, "2" for online. It stays null until a
     * box is ticked, and the add-button check makes sure one is ticked before addEvent sends it.
     */
    String eventType;
    Button add;
    RecyclerView rvAddedAndSubmittedFiles;
    TextView endTime, startTime, startDate, endDate;
    CheckBox locationBased, onlineEvent, notify;
    EditText title, location, link, description;
    CardView cancel;
    ProgressDialog progressDialog;
    /**
     * Gets one empty string for each file added in onActivityResult, so its size grows in step
     * with addedImagePaths.
     */
    public List<String> captionList = new ArrayList<>();
    AddedImageVedaAdapter2 addedImageVedaAdapter;
    /**
     * Holds the Uri of each attached file in the order picked. It is typed as Object, and
     * prepareImageToUpload only processes entries that are Uri instances.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();
    /**
     * aStartTime and aEndTime are filled by the time-picker callbacks and split on ':' to bound
     * the opposite picker. An empty value means no time has been chosen yet, and both are sent to
     * the server as they stand.
     */
    String aStartTime = "", aEndTime = "", from = "", to = "";
    String primaryColor;
    TextView selectStartTime, selectEndTime, selectEndDate, selectStartDate;
    /**
     * Sent as "1" or "0" and recomputed from the notify checkbox on every addEvent call.
     */
    String notifyMembers = "0";
    private SharedPreferences prefs;
    /**
     * Chosen once per instance by API level. From Android 13 the three media-specific read
     * permissions replace the external storage pair, and camera is in both sets.
     */
    private final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES
    }
            : new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_event);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before initView because initView parses it into the add button colour.
        // Color.parseColor throws on the empty default, so a colour must already be stored in
        // preferences.
        primaryColor = prefs.getString("primaryColor","");

        initView();

        // Asks for the whole set under request code 83, and only when at least one permission is
        // missing. The answer arrives in onRequestPermissionsResult.
        if (!Utilities.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 83);
        }

    }

    /**
     * Binds every form view and attaches this activity as the listener for the dates, times,
     * cancel, add and the two type checkboxes, then builds the attachment list.
     */
    private void initView() {
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);
        notify = findViewById(R.id.notify);
        onlineEvent = findViewById(R.id.onlineEvent);
        locationBased = findViewById(R.id.locationBased);
        cancel = findViewById(R.id.cancel);
        linkLL = findViewById(R.id.linkLL);
        locationLL = findViewById(R.id.locationLL);
        rvAddedAndSubmittedFiles = findViewById(R.id.recycler_view_new_style);
        endTime = findViewById(R.id.endTime);
        startTime = findViewById(R.id.startTime);
        location = findViewById(R.id.location);
        link = findViewById(R.id.link);
        selectStartTime = findViewById(R.id.selectStartTime);
        selectEndTime = findViewById(R.id.selectEndTime);
        selectEndDate = findViewById(R.id.selectEndDate);
        selectStartDate = findViewById(R.id.selectStartDate);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);

        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);

        cancel.setOnClickListener(this);
        onlineEvent.setOnCheckedChangeListener(this);
        locationBased.setOnCheckedChangeListener(this);

        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);

        add = findViewById(R.id.add);
        add.setOnClickListener(this);
        add.setBackgroundColor(Color.parseColor(primaryColor));

        prepareAddImageAdapter();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // For each denied permission, a missing rationale leads to Utilities.openPermissionAlert;
        // otherwise the set is requested again if anything is still missing. Results for other
        // request codes go to the superclass.
        if (requestCode == 83) {
            for (int index = 0; index < permissions.length; index++) {
                String string = permissions[index];
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(string)) {
                        Utilities.openPermissionAlert(this, "Permission Required");
                    } else {
                        if (!Utilities.checkPermissions(this, permissions)) {
                            ActivityCompat.requestPermissions(this, permissions, 1);
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Lays out attachments in one horizontal row with spacing from the item decoration. The
     * adapter is later refreshed through addImagePaths from onActivityResult.
     */
    private void prepareAddImageAdapter() {
        LinearLayoutManager mLayoutManagerLatest = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvAddedAndSubmittedFiles.setLayoutManager(mLayoutManagerLatest);
        rvAddedAndSubmittedFiles.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
        addedImageVedaAdapter = new AddedImageVedaAdapter2(this, Boolean.TRUE);
        rvAddedAndSubmittedFiles.setAdapter(addedImageVedaAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.add:
                // Only the two dates and the event type are validated here. Both date fields must
                // show text and one type box must be ticked before any file work starts.
                if (startDate.getText().toString().isEmpty() || startDate.getText().toString().equalsIgnoreCase("")
                        || endDate.getText().toString().isEmpty() || endDate.getText().toString().equalsIgnoreCase("")) {
                    Utilities.CustomToast.show(getString(R.string.sel_start_end_date), ERROR);
                } else if (!onlineEvent.isChecked() && !locationBased.isChecked()) {
                    Utilities.CustomToast.show(getString(R.string.sel_event_type), ERROR);
                } else {
                    prepareImageToUpload();
                }
                break;
            case R.id.startDate:

                // Hides the hint label over the start date once the user opens its picker.
                selectStartDate.setVisibility(View.GONE);

                // When an end date already exists, the code converts it to server format and
                // splits it on '-', reading the parts as year, month and day. The month drops by
                // one because Calendar months start at 0, so a part "03" becomes 2. The picker
                // then uses that calendar as its upper limit.
                if (!endDate.getText().toString().isEmpty()) {
                    Calendar mycal = Calendar.getInstance();
                    String date = new Utilities(this).formatDateForServer(endDate.getText().toString());
                    String[] dts = date.split("-", 5);
                    int year = Integer.parseInt(dts[0]);
                    int month = Integer.parseInt(dts[1]) - 1;
                    int dayOfMonth = Integer.parseInt(dts[2]);
                    mycal.set(year, month, dayOfMonth);

                    new Utilities(this).openDatePickerTVWithMaxDateValidation(
                            this, mycal, startDate, s -> startDate.setText(s));
                } else {
                    // With no end date yet, the picker opens without a limit.
                    new Utilities(this).openDatePickerTV(this, startDate, s -> {
                        startDate.setText(s);
                    });
                }

                break;
            case R.id.endDate:

                selectEndDate.setVisibility(View.GONE);

                // Mirrors the start-date case: an existing start date, parsed the same way,
                // becomes the lowest date the end picker offers.
                if (!startDate.getText().toString().isEmpty()) {
                    Calendar mycal = Calendar.getInstance();
                    String date = new Utilities(this).formatDateForServer(startDate.getText().toString());
                    String[] dts = date.split("-", 5);
                    int year = Integer.parseInt(dts[0]);
                    int month = Integer.parseInt(dts[1]) - 1;
                    int dayOfMonth = Integer.parseInt(dts[2]);
                    mycal.set(year, month, dayOfMonth);

                    new Utilities(this).openDatePickerTVWithMinDateValidation(
                            this, mycal, endDate, s -> endDate.setText(s));
                } else {
                    new Utilities(this).openDatePickerTV(this, endDate, s -> {
                        endDate.setText(s);
                    });
                }

                break;

            case R.id.startTime:

                selectStartTime.setVisibility(View.GONE);

                // An empty aEndTime means no end time yet, so the plain picker opens. Otherwise
                // the end time's hour and minute limit the start picker; for example "17:30"
                // splits into hour 17 and minute 30.
                if (aEndTime.isEmpty()) {
                    new Utilities(this).openTimePicker(this, startTime, new TimeSelectedListener() {
                        @Override
                        public void OnTimeSelected(String aStartTime) {
                            // The callback parameter shadows the field, so AddEvent.this is needed
                            // to store the picked time on the activity.
                            AddEvent.this.aStartTime = aStartTime;
                        }
                    });
                } else {
                    String[] strings = aEndTime.split(":", 5);
                    int hour = Integer.parseInt(strings[0]);
                    int minute = Integer.parseInt(strings[1]);
                    new Utilities(this).openTimePickerValidationForStartTime(this, hour, minute, startTime, new TimeSelectedListener() {
                        @Override
                        public void OnTimeSelected(String aStartTime) {
                            AddEvent.this.aStartTime = aStartTime;
                        }
                    });
                }

                break;
            case R.id.endTime:

                selectEndTime.setVisibility(View.GONE);

                // Mirrors the start-time case: a chosen start time, split on ':', becomes the
                // lower bound for the end picker.
                if (aStartTime.isEmpty()) {
                    new Utilities(this).openTimePicker(this, endTime, new TimeSelectedListener() {
                        @Override
                        public void OnTimeSelected(String aEndTime) {
                            AddEvent.this.aEndTime = aEndTime;
                        }
                    });
                } else {
                    String[] strings = aStartTime.split(":", 5);
                    int hour = Integer.parseInt(strings[0]);
                    int minute = Integer.parseInt(strings[1]);
                    new Utilities(this).openTimePickerValidationForEndTime(this, hour, minute, endTime, new TimeSelectedListener() {
                        @Override
                        public void OnTimeSelected(String aEndTime) {
                            AddEvent.this.aEndTime = aEndTime;
                        }
                    });
                }

                break;
        }
    }

    /**
     * Prepares the attachments on the io scheduler and delivers one ImageCompressModel on the main
     * thread, where the upload begins. The extension from Utilities.checkFileType picks the path.
     * HEIC is converted to JPG and then compressed as ".jpg", JPG is compressed, and other types
     * are passed on as FileHelper.createFile returns them. Names are taken after conversion, so a
     * converted file uploads under its new name.
     */
    private void prepareImageToUpload() {
        Observable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            List<String> fileNameList = new ArrayList<>();
            for (Object object : addedImagePaths) {
                if (object instanceof Uri) {
                    String extension = Utilities.checkFileType((Uri) object);
                    File fileData = FileHelper.createFile(extension, (Uri) object);
                    if (extension.equalsIgnoreCase(".heic")) {
                        fileData = ImageUtil.convertToJpg(fileData, fileData.getAbsolutePath());
                        fileData = ImageUtil.compressImage(fileData, ".jpg");
                    }
                    if (extension.equalsIgnoreCase(".jpg"))
                        fileData = ImageUtil.compressImage(fileData, extension);
                    files.add(fileData);
                    fileNameList.add(fileData.getName());
                }
            }
            return new ImageCompressModel(files, fileNameList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImageCompressModel>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull ImageCompressModel imageCompressModel) {
                        uploadImageToS3(imageCompressModel);
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        CustomToast.show("Unable to process the attached files", ERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With no prepared files, the event is posted at once with an empty URL list. Otherwise a
     * progress dialog tracks the upload, and the event is posted only from onUploadComplete.
     */
    private void uploadImageToS3(ImageCompressModel successModel) {
        if (successModel.getFileNameList().size() > 0) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progress_drawable));
            progressDialog.setMessage(getString(R.string.uploading_images));
            progressDialog.show();
            // Replaces the generic message right after showing, appending the total number of
            // files.
            progressDialog.setMessage(getString(R.string.uploading_one) + successModel.getFileNameList().size());
            new S3FileUpload().uploadAssignmentVolley(successModel.getFileNameList(), successModel.getFileList(), new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> list) {

                    // Collects each public_url in the order of the returned list; these become the
                    // event's image URLs.
                    List<String> publicUrlList = new ArrayList<>();
                    for (S3SignedUrlModel url : list) {
                        publicUrlList.add(url.getPublic_url());
                    }
                    // addEvent opens its own loading dialog, so this upload dialog is cancelled
                    // right after handing over.
                    addEvent(publicUrlList);
                    progressDialog.cancel();
                }

                @Override
                public void onFileUploaded(int count) {
                    // Shows progress as count out of total; for example, after the second of five
                    // files the message ends in 2/5.
                    progressDialog.setMessage(getString(R.string.uploading) + count + "/" + successModel.getFileNameList().size());
                }

                @Override
                public void onUploadError() {
                    // Both failure callbacks close the dialog and show the same network toast. The
                    // event is not posted and the screen stays open.
                    progressDialog.dismiss();
                    CustomToast.networkErrorToast();
                }

                @Override
                public void onUploadFailedInitially() {
                    progressDialog.dismiss();
                    CustomToast.networkErrorToast();
                }
            });
        } else {
            addEvent(new ArrayList<>());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for code 27 carry a list of Uris under "intent_path". Each one is resolved to a
        // filesystem path and wrapped again as a file Uri.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            ArrayList<Uri> uris = data.getParcelableArrayListExtra("intent_path");
            for (Uri uri : uris) {
                Log.e("before uri", uri.toString());
                String realPath = FilePath.getPath(this, uri);
                Log.e("path is", realPath);
                File newFile = new File(realPath);
                Uri uri1 = Uri.fromFile(newFile);
                Log.e("after uri", uri1.toString());
                addedImagePaths.add(uri1);
                captionList.add("");
            }
            addedImageVedaAdapter.addImagePaths(addedImagePaths);
        }

        // Code 999 gives a single Uri via getData. Any exception while resolving it is caught and
        // logged, and the list stays unchanged.
        if (requestCode == 999) {
            try {
                Uri uri = data.getData();
                String realPath = FilePath.getPath(this, uri);
                File newFile = new File(realPath);
                Uri uri1 = Uri.fromFile(newFile);

                addedImagePaths.add(uri1);
                captionList.add("");
                addedImageVedaAdapter.addImagePaths(addedImagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Code 42141 carries plain path strings under "EXTRA_IMAGE_PATH", so no resolving step is
        // needed before wrapping them as file Uris.
        if (requestCode == 42141 && resultCode == RESULT_OK) {
            List<String> list = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            for (String s : list) {
                Log.e("path is", s);
                File newFile = new File(s);
                Uri uri = Uri.fromFile(newFile);
                Log.e("before uri", uri.toString());
                addedImagePaths.add(uri);
                captionList.add("");
            }
            addedImageVedaAdapter.addImagePaths(addedImagePaths);
        }

        // Code 126 keeps the picked Uri as it is when its type already passes. Only otherwise is
        // it resolved to a file Uri and tested again.
        if (requestCode == 126) {
            try {

                Uri uri = data.getData();

                // only pdf, png and jpg files are accepted
                if (Utilities.checkFileType(uri).equalsIgnoreCase(".pdf") ||
                        Utilities.checkFileType(uri).equalsIgnoreCase(".png") ||
                        Utilities.checkFileType(uri).equalsIgnoreCase(".jpg")) {
                    addedImagePaths.add(uri);
                    captionList.add("");
                    addedImageVedaAdapter.addImagePaths(addedImagePaths);
                } else {
                    String realPath = FilePath.getPath(this, uri);
                    File newFile = new File(realPath);
                    Uri uri1 = Uri.fromFile(newFile);

                    // check the file type again on the resolved file uri
                    if (Utilities.checkFileType(uri1).equalsIgnoreCase(".pdf") ||
                            Utilities.checkFileType(uri1).equalsIgnoreCase(".png") ||
                            Utilities.checkFileType(uri1).equalsIgnoreCase(".jpg")) {

                        addedImagePaths.add(uri1);
                        captionList.add("");
                        addedImageVedaAdapter.addImagePaths(addedImagePaths);
                    } else {
                        // Reached only when neither the picked Uri nor the resolved file has an
                        // accepted extension; nothing is added.
                        Toast.makeText(this, getString(R.string.please_sel_img_pdf), Toast.LENGTH_LONG).show();

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Checks connectivity first and shows only a toast when offline. Otherwise it shows a loading
     * dialog and reads the user id and public key from preferences and the club id from the
     * launching intent's "CLUB_ID" extra. It then sends one request carrying the form fields, both
     * dates in server format, and the URLs as a JSON array string.
     */
    private void addEvent(List<String> listOfUrls) {
        if (new Utilities(this).hasInternetConnection()) {
            showLoadingDialog();

            String app_user_id = prefs.getString("app_user_id", "");
            String appId = AppConstants.appId;
            String publicKey = prefs.getString("publicKey", "");
            String clubId = getIntent().getStringExtra("CLUB_ID");

            // Recomputed on every call so the notify checkbox's current state is what gets sent.
            if (notify.isChecked()){
                notifyMembers = "1";
            } else {
                notifyMembers = "0";
            }

            Call<Object> call = ApiClient.getClient().create(StudentClubApiService.class)
                    .createStudentClubEvent(publicKey, "https://www.school-portal.example/school/userControlJson/createStudentClubEvents",
                            appId, app_user_id, clubId, title.getText().toString(), description.getText().toString(), new Utilities(this).formatDateForServer(startDate.getText().toString()),
                            new Utilities(this).formatDateForServer(endDate.getText().toString()), "1", eventType, "", prepareImageArray(listOfUrls).toString(),
                            notifyMembers,
                            aStartTime,aEndTime,location.getText().toString(),link.getText().toString());


            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {

                    try {
                        // The untyped body is serialised again with Gson and parsed with org.json
                        // so status and message can be read by key. A body without "status" shows
                        // no toast, but the dialog still closes.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            Log.e("teacher resp", new Gson().toJson(response.body()));
                            // A true status shows the server message and closes the screen; any
                            // other status shows the message as an error and keeps the form for
                            // another try.
                            if (jsonObject.get("status").equals("true")) {
                                CustomToast.show(jsonObject.getString("message"), SUCCESS);
                                finish();
                            } else {
                                CustomToast.show(jsonObject.getString("message"), ERROR);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CustomToast.parsingErrorToast();
                    }

                    // Placed after the try/catch so the loading dialog closes whether parsing
                    // succeeds or fails.
                    hideLoadingDialog();
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    // Closes the dialog first, then logs by failure type. A SocketTimeoutException
                    // is also an IOException, so a timeout writes both log lines before the toast.
                    hideLoadingDialog();

                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof SocketTimeoutException) {
                        Log.d("Response", "Socket Time out. Please try again.");
                    }
                    CustomToast.networkErrorToast();
                }
            });
        } else {
            CustomToast.noInternetConnectionToast();
        }
    }

    /**
     * Keeps the URLs in order as JSON strings. Two URLs become a two-element array, and an empty
     * list is sent as "[]".
     */
    private JsonArray prepareImageArray(List<String> listOfUrls) {
        JsonArray jsonArray = new JsonArray();

        for (String url : listOfUrls) {
            try {
                jsonArray.add(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    private void showLoadingDialog() {
        // Stored in the field so hideLoadingDialog can find and close it from the network
        // callbacks.
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
    }

    private void hideLoadingDialog() {
        // The null and isShowing checks make calling hide before show, or twice, harmless.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home arrow closes the screen; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mNotificationReceiver);
    }

    /**
     * Shows an alert with the "title" and "message" extras of each broadcast, unless the activity
     * is finishing. The dismiss button only closes the dialog.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {

                AlertDialog.Builder alert = new AlertDialog.Builder(AddEvent.this);
                alert.setTitle(intent.getStringExtra("title"));
                alert.setMessage(intent.getStringExtra("message"));


                alert.setPositiveButton(AddEvent.this.getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {


                    }
                });
                alert.create().show();

            }

        }
    };


    @Override
    protected void onResume() {
        // The receiver listens on the local broadcast manager for the action "1000" only while the
        // screen is in the foreground; onPause unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mNotificationReceiver);
        super.onPause();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.onlineEvent:
                if (onlineEvent.isChecked()) {
                    locationBased.setChecked(false);
                    eventType = "2";
                    locationLL.setVisibility(View.GONE);
                    location.setText("");
                    linkLL.setVisibility(View.VISIBLE);
                } else {
                    locationBased.setChecked(true);
                }
                break;
            case R.id.locationBased:
                /**
                 * 1=location based
                 * 2=online based
                 * */
                if (locationBased.isChecked()) {
                    onlineEvent.setChecked(false);
                    eventType = "1";
                    locationLL.setVisibility(View.VISIBLE);
                    link.setText("");
                    linkLL.setVisibility(View.GONE);
                } else {
                    onlineEvent.setChecked(true);
                }
                break;
        }
    }
}
