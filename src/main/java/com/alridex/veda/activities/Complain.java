/*
 * Shows the user's complaints and lets them file a new one, with optional images attached. On
 * create it fetches the complaint list, or reuses the cached response when offline, parses it into
 * complaintList and binds it to a vertical RecyclerView, switching to an empty-state placeholder
 * when there are none. The toolbar menu opens a compose dialog with a complaint-type spinner, a
 * description field and a horizontal image strip; images returned through onActivityResult collect
 * in addedImagePaths. Submitting copies each image to a private file, uploads the files, then
 * sends the complaint with the uploaded public URLs and reloads the list on success. A local
 * broadcast receiver, active from onResume until onPause or onStop, shows incoming notifications as
 * dialogs.
 */
package com.alridex.veda.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.FilePath;
import com.alridex.veda.Image_util.ImageUtil;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.ComplainAddImageAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.appreciation.AppreciationRecycleViewAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.ComplaintDataHolder;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.ComplainSenderJson;
import com.alridex.veda.json.ComplaintJson;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.ImageSuggestionModel;
import com.alridex.veda.model.Reply;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Complain extends AppCompatActivity {
    private SharedPreferences prefs;
    /**
     * Read from preferences in getThemeColor and passed to Color.parseColor for the status bar,
     * toolbar, dialog title and submit button; parseColor throws IllegalArgumentException on a
     * string it cannot parse, so a valid colour must already be stored before this screen opens.
     */
    private String primaryColor;
    private ComplainAddImageAdapter complainAddImageAdapter;

    private Toolbar toolbar;
    private RecyclerView rvAppreciation;
    private AppreciationRecycleViewAdapter appreciationRecycleViewAdapter;
    /**
     * Passed as a whole to Utilities.checkPermissions and, when that returns false, to
     * requestPermissions with request code 83.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES

    };
    /**
     * The same list instance for the life of the activity: getComplaintFromJson clears and refills
     * it and hands it to each new adapter, and setLayoutVisibility reads its size.
     */
    final List<Complaint> complaintList = new ArrayList<>();
    private RelativeLayout no_data_placeholder;

    List<ImageSuggestionModel> imageSuggestionModelList = new ArrayList<>();

    /**
     * Defaults kept when the launching intent has no matching extras; onCreate stores from under
     * complaintFrom plus the user name.
     */
    private String from = "default";
    private String identifier = "0";
    /**
     * Picked attachments as file Uris, in pick order; typed Object, so the submit loop uploads
     * only entries that are Uri instances and skips anything else. Cleared each time the compose
     * dialog opens.
     */
    ArrayList<Object> addedImagePaths = new ArrayList<>();
    /**
     * Only the single-item result for request code 999 appends to it, adding one empty caption per
     * image.
     */
    public List<String> captionList = new ArrayList<>();

    /**
     * Assigned inside the submit click handler. sendSuggestion reads the user id and public key
     * from it, so sendSuggestion must only run after that handler has set it.
     */
    SharedPreferences sharedPreferences;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu's newAppreciation item opens the compose dialog through onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_new_appreciation_student, menu);
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_feedback);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String userName = prefs.getString("userName", "");
        SharedPreferences.Editor editor = prefs.edit();

        // Order matters: the colour must be loaded before the status bar and toolbar parse it, and
        // initializeViews must find the toolbar before configureToolbar installs it.
        getThemeColor();
        setStatusBarColor();
        initializeViews();
        configureToolbar();

        // The permission request is asynchronous, so loading carries on without waiting for the
        // user's answer.
        if (!Utilities.checkPermissions(this,permissions)){
            ActivityCompat.requestPermissions(this,permissions,83);
        }

        Bundle bundle = getIntent().getExtras();
        // An identifier extra takes precedence: when it is present, from is not read and stays
        // "default". Example: extras with identifier "5" and from "x" still store "default".
        if (bundle != null) {
            if (bundle.containsKey("identifier"))
                identifier = bundle.getString("identifier");
            else if (bundle.containsKey("from"))
                from = bundle.getString("from");

            // Keyed by the user name so each user's value is stored separately; written in both
            // branches, so an older value is overwritten on every launch.
            editor.putString("complaintFrom" + userName, from);
        } else {
            editor.putString("complaintFrom" + userName, from);
        }
        editor.apply();

        getComplainList();
    }

    private void getThemeColor() {
        primaryColor = prefs.getString("primaryColor", "");
    }

    private void setStatusBarColor() {
        // ColorGenerator derives a darker HSV colour from the primary colour, and HSVToColor turns
        // it back into an ARGB int for the status bar.
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setTitle on the activity updates the action bar title, which is why it comes after
            // setSupportActionBar.
            setTitle(getResources().getString(R.string.complaint));

            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.appreciationToolbar);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);

        rvAppreciation = findViewById(R.id.rvAppreciation);
        // Vertical list of complaints; its adapter is set later in getComplaintFromJson, once data
        // has been parsed.
        rvAppreciation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAppreciation.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 27 returns a list of content Uris under intent_path; each is resolved to a
        // file path and stored as a file Uri.
        if (requestCode == 27 && resultCode == RESULT_OK) {

            ArrayList<Uri> collectionPath = data.getParcelableArrayListExtra("intent_path");


            for (Uri getPath : collectionPath) {
                String filePath = FilePath.getPath(this, getPath);
                Uri path = Uri.fromFile(new File(filePath));

                addedImagePaths.add(path);
            }
            // The adapter receives the whole accumulated list, not just the new items, so earlier
            // picks stay in the strip.
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }

        // A single picked item from data.getData; any failure while resolving it is caught and
        // logged, leaving the dialog open with its current images.
        if (requestCode == 999) {
            try {
                Uri uri = data.getData();
                String filePath = FilePath.getPath(this, uri);

                Uri path = Uri.fromFile(new File(filePath));
                addedImagePaths.add(path);
                captionList.add("");
                complainAddImageAdapter.addImagePaths(addedImagePaths);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Request code 42141 returns plain file-system paths, so they are wrapped directly without
        // FilePath resolution.
        if (requestCode == 42141 && resultCode == RESULT_OK) {

            ArrayList<String> filee = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");

            for (String getPath : filee) {
                Uri path = Uri.fromFile(new File(getPath));
                addedImagePaths.add(path);
            }
            complainAddImageAdapter.addImagePaths(addedImagePaths);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After handling, the event still goes to super, so the return value comes from the base
        // class.
        switch (item.getItemId()) {
            case R.id.newAppreciation:
                newComplainDialog();
                break;

            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void newComplainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Complain.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The dialog view is inflated fresh each time, so the spinner, text field and image strip
        // start empty.
        final View view = inflater.inflate(R.layout.activity_new_complain, null, false);
        builder.setView(view);

        final Spinner studentComplainSpinner = view.findViewById(R.id.studentComplainSpinner);
        StudentSpinnerAdapter studentSpinnerAdapter;
        // Built from the eight type labels; StudentSpinnerAdapter decides which positions are
        // offered.
        studentSpinnerAdapter = new StudentSpinnerAdapter(Complain.this, getComplainSpinnerList());
        studentComplainSpinner.setAdapter(studentSpinnerAdapter);

        TextView titleView = view.findViewById(R.id.tvNewAppreciationTitle);
        titleView.setBackgroundColor(Color.parseColor(primaryColor));
        titleView.setText(getResources().getString(R.string.add_new_suggestion));

        final Button submitBtn = view.findViewById(R.id.btn_submit);
        // SRC_IN keeps the background's shape and alpha while replacing its colour with the
        // primary colour.
        submitBtn.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);

        final EditText descriptionTxt = view.findViewById(R.id.txt_description);

        final AlertDialog alertDialogAppreciation = builder.create();

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_new_style);

        // Attachments from an earlier dialog are dropped so each new complaint starts with none.
        if(addedImagePaths != null  && !addedImagePaths.isEmpty())
            addedImagePaths.clear();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, 0, 20, 0));
        // A new adapter per dialog; onActivityResult updates whatever this field holds, so picks
        // land in the strip of the most recently opened dialog.
        complainAddImageAdapter = new ComplainAddImageAdapter(this);
        recyclerView.setAdapter(complainAddImageAdapter);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled on the first tap so repeated taps cannot start parallel uploads or
                // sends.
                submitBtn.setEnabled(false);
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Complain.this);

                // Login state is stored per user under loggedIn plus the user name, and reads as
                // false when absent.
                boolean isLoggedIn = sharedPreferences.getBoolean("loggedIn" + sharedPreferences.getString("userName", ""), false);
                if (!isLoggedIn) {
                    setAlertDialog(getResources().getString(R.string.loginToSendComplaint));
                } else {
                    // the spinner adapter's items are their positions in the complaint type list
                    final String title = getComplainSpinnerList().get(Integer.parseInt(studentComplainSpinner.getSelectedItem().toString()));

                    // Only an exactly empty description is rejected; text made only of spaces
                    // passes.
                    if (descriptionTxt.getText().toString().equals("")) {
                        submitBtn.setEnabled(true);
                        setAlertDialog(getResources().getString(R.string.writeTitleAndMessage));
                    } else {
                        final ProgressDialog progressDialog = new ProgressDialog(Complain.this);
                        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(Complain.this,R.drawable.custom_progressbar));
                        progressDialog.setMessage(getResources().getString(R.string.sendingComplaint));
                        progressDialog.show();

                        // Two parallel lists in which index i refers to the same file, because the
                        // upload call takes names and files separately.
                        List<File> file_list = new ArrayList<>();
                        List<String> file_name_list = new ArrayList<>();

                        for(Object ip : addedImagePaths) {
                            if(ip instanceof Uri) {
                                Uri file = (Uri) ip;
                                String extension = Utilities.checkFileType(file);

                                // Each picked Uri is copied to a private file with the extension
                                // found by Utilities.checkFileType; only .jpg files are then
                                // recompressed, and the compressed file replaces the copy in both
                                // lists.
                                File privateFile = FileHelper.createFile(extension, file);
                                if (extension.equalsIgnoreCase(".jpg")) {
                                    privateFile = ImageUtil.compressImage(privateFile, extension);
                                }
                                file_name_list.add(privateFile.getName());
                                file_list.add(privateFile);
                            }
                        }

                        // With attachments, the complaint is sent only after every upload
                        // finishes; without any, it is sent straight away with an empty URL list.
                        if (file_name_list.size() > 0) {
                            // Example: three attachments show "Uploading 1/3" until onFileUploaded
                            // reports progress.
                            progressDialog.setMessage("Uploading 1/" + file_name_list.size());
                            new S3FileUpload().uploadAssignmentVolley(file_name_list, file_list, new S3FileUpload.AssignmentFilesUploadedListener() {
                                @Override
                                public void onUploadComplete(List<S3SignedUrlModel> S3SignedUrlModel) {

                                    // Public URLs are collected in the order the upload returns
                                    // its models and become the complaint's image list.
                                    List<String> complaintUrls = new ArrayList<>();
                                    for(S3SignedUrlModel model : S3SignedUrlModel) {
                                        complaintUrls.add(model.getPublic_url());
                                    }
                                    sendSuggestion(complaintUrls, progressDialog, title, descriptionTxt, alertDialogAppreciation);
                                }

                                @Override
                                public void onFileUploaded(int i) {
                                    progressDialog.setMessage("Uploading..  " + i + "/" + file_name_list.size());
                                }

                                @Override
                                public void onUploadError() {
                                    // On either upload failure the progress dialog closes and
                                    // submit is enabled again; the compose dialog stays open with its text.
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
                            sendSuggestion(new ArrayList<String>(), progressDialog, title, descriptionTxt, alertDialogAppreciation);
                        }
                    }
                }
            }
        });

        // Keeps the soft keyboard shown while the dialog is open so the description can be typed
        // at once.
        alertDialogAppreciation.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialogAppreciation.show();
    }

    private void sendSuggestion(List<String> pathList, ProgressDialog progressDialog, String title, EditText descriptionTxt, AlertDialog alertDialogAppreciation) {
        // Reads the user id and public key from the field set in the submit handler;
        // getComplainList reads the same keys through prefs, and both fields point at the default
        // preferences.
        String appId = AppConstants.appId;
        String userId = sharedPreferences.getString("app_user_id", "");
        String publicKey = sharedPreferences.getString("publicKey", "");

        // The first argument names the kind of entry being sent; title is the chosen type label,
        // and the description is read from the field at send time, after any uploads.
        new ComplainSenderJson(Complain.this).sendComplain("complain", title, descriptionTxt.getText().toString(), appId, userId, publicKey, pathList, new JsonResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                progressDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(Complain.this);
                // The server message is rendered as HTML.
                builder.setMessage(Html.fromHtml(message));
                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a status of exactly "true" reloads the list and clears the text;
                        // the compose dialog closes either way, and since its view is inflated
                        // anew each time, a failed send discards the draft.
                        if (status.equals("true")) {
                            getComplainList();
                            descriptionTxt.setText("");
                        }
                        alertDialogAppreciation.dismiss();
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });
    }

    private void setAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Complain.this);

        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * The order here is a contract with the spinner: a selected position indexes straight into a
     * freshly built copy of this list, so reordering it changes which title is sent.
     */
    private ArrayList<String> getComplainSpinnerList() {
        ArrayList<String> complainList = new ArrayList<>();
        complainList.add(getResources().getString(R.string.mgmt));
        complainList.add(getResources().getString(R.string.libraryLabs));
        complainList.add(getResources().getString(R.string.teachers));
        complainList.add(getResources().getString(R.string.eca));
        complainList.add(getResources().getString(R.string.exams));
        complainList.add(getResources().getString(R.string.changeProfile));
        complainList.add(getResources().getString(R.string.others));
        complainList.add(getResources().getString(R.string.complainAbt));

        return complainList;
    }

    /**
     * Its items are positions rather than labels; a label is looked up only for display.
     */
    class StudentSpinnerAdapter extends BaseAdapter {
        Context context;
        List<String> nameList;

        StudentSpinnerAdapter(Context context, List<String> spinnerList) {
            this.context = context;
            nameList = spinnerList;
        }

        @Override
        public int getCount() {
            // One fewer than the list size: with eight labels, positions 0 to 6 are offered and
            // the last label is never shown.
            return nameList.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return super.getDropDownView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // convertView is reused when given; custom_spinner is inflated only for a new row.
                LayoutInflater inflater = (LayoutInflater) Complain.this.getSystemService(Complain.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.custom_spinner, parent, false);
            }

            TextView nameView = convertView.findViewById(R.id.nameTv);

            if (position == getCount()) {
                nameView.setText(getResources().getString(R.string.select));
            }
            nameView.setText(nameList.get(position));
            nameView.setTextColor(Color.parseColor("#3c3b42"));
            return convertView;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Also unregistered in onPause and registered again in onResume, so the receiver listens
        // whenever the screen is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onPause() {
        // The first of the two unregister calls, so a paused but still visible screen shows no
        // notification dialogs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No dialog is shown once the activity is finishing, since its window may already be
            // gone.
            if (!Complain.this.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Complain.this);
                builder.setTitle(intent.getStringExtra("title"));
                builder.setMessage(intent.getStringExtra("message"));
                builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    // Empty handler: the positive button dismisses the dialog by itself.
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });

                builder.create().show();
            }
        }
    };

    private void getComplainList() {
        String deviceToken = prefs.getString("device_token", "");

        // Online, the list is fetched from the server and the raw response is cached. Offline, the
        // cached response is used instead; with no cache, the list and placeholder are left as
        // they are.
        if (new Utilities(Complain.this).hasInternetConnection()) {
            String userId = prefs.getString("app_user_id", "");
            String publicKey = prefs.getString("publicKey", "");

            new ComplaintJson().requestComplaint(deviceToken, userId, publicKey, new ComplaintDataHolder() {
                @Override
                public void setComplaintDataHolder(String status, String message) {
                    // A logout message clears the unauthorized login, but the response is still
                    // cached and parsed afterwards.
                    if (message.equalsIgnoreCase("logout"))
                        new UserUtil().removeUnauthorizedLogin(Complain.this);

                    SharedPreferences.Editor editor = prefs.edit();
                    // The raw response string is cached so the offline branch can show the last
                    // fetched list.
                    editor.putString(SharedPreferenceConstants.complaint, message);
                    editor.apply();
                    editor.commit();

                    getComplaintFromJson(message);
                    setLayoutVisibility();
                }
            });

        } else {
            if (prefs.contains(SharedPreferenceConstants.complaint)) {
                getComplaintFromJson(prefs.getString(SharedPreferenceConstants.complaint, ""));
                setLayoutVisibility();
            }
        }
    }

    private void setLayoutVisibility() {
        // The placeholder shows whenever the parsed list is empty, including when the server
        // status was not "true".
        if (complaintList.size() > 0) {
            rvAppreciation.setVisibility(View.VISIBLE);
            no_data_placeholder.setVisibility(View.GONE);
        } else {
            rvAppreciation.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView placeHolderNoDataIV = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            // Glide loads the placeholder drawable into the image view.
            Glide.with(this).load(R.mipmap.no_data_found_placeholder).into(placeHolderNoDataIV);

            TextView placeHolderNoDataHeader = no_data_placeholder.findViewById(R.id.no_data_header);
            placeHolderNoDataHeader.setText(R.string.no_suggestion_ph_title);

            TextView placeHolderNoDataFooter = no_data_placeholder.findViewById(R.id.no_data_footer);
            placeHolderNoDataFooter.setText(R.string.no_suggestion_ph_message);
        }
    }

    @Override
    protected void onResume() {
        // The adapter exists only after a first parse has completed, so an early resume has
        // nothing to refresh.
        if (appreciationRecycleViewAdapter != null) {
            appreciationRecycleViewAdapter.notifyDataSetChanged();
        }
        // Registered before super.onResume, for local broadcasts with the action "1000".
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    /**
     * Builds into a temporary list first; a JSONException on any field aborts before complaintList
     * is cleared, so the previous list and adapter stay in place.
     */
    private void getComplaintFromJson(String message) {
        Map<Complaint, List<Reply>> objectObjectMap = new HashMap<>();
        try {
            List<Complaint> tempComplaintList = new ArrayList<>();
            JSONObject object = new JSONObject(message);

            Gson g = new Gson();
            Log.e("images sugg", g.toJson(object));
            // Any status other than "true" leaves the temporary list empty, so complaintList is
            // cleared and the placeholder appears.
            if (object.getString("status").equals("true")) {
                JSONArray jsonArray = object.getJSONArray("message");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Complaint complaint = new Complaint();
                    // Every key is read with getString or getJSONArray, which throw when a key is
                    // missing, so one incomplete entry drops the whole response.
                    complaint.setId(jsonObject1.getString("id"));
                    complaint.setTitle(jsonObject1.getString("complain_type"));
                    complaint.setDescription(jsonObject1.getString("complain_msg"));
                    complaint.setDate(jsonObject1.getString("added_date"));
                    complaint.setName(jsonObject1.getString("name"));
                    complaint.setImage(jsonObject1.getString("image"));
                    complaint.setSection(jsonObject1.getString("section"));
                    complaint.setReplyCount(jsonObject1.getString("reply_count"));

                    // Each image entry becomes a model holding its caption and file, kept in
                    // server order.
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("images");
                    List<ImageSuggestionModel> imageList = new ArrayList<>();
                    for(int j=0; j<jsonArray1.length();j++) {
                        JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                        ImageSuggestionModel imageSuggestionModel = new ImageSuggestionModel();
                        imageSuggestionModel.setCaption(jsonObject2.getString("caption"));
                        imageSuggestionModel.setFile(jsonObject2.getString("file"));

                        imageList.add(imageSuggestionModel);
                    }
                    complaint.setImageSuggestionModelList(imageList);

                    // Replies are parsed into a list per complaint; reply_count is taken from the
                    // server, not from the size of this list.
                    JSONArray jsonArray2 = jsonObject1.getJSONArray("reply");
                    List<Reply> replyList = new ArrayList<>();
                    for(int k=0; k<jsonArray2.length(); k++) {
                        JSONObject jsonObject3 = jsonArray2.getJSONObject(k);
                        Reply replyAdapter = new Reply();
                        replyAdapter.setReplyAddedDate(jsonObject3.getString("added_date"));
                        replyAdapter.setReplyBy(jsonObject3.getString("reply_by"));
                        replyAdapter.setReplyMessage(jsonObject3.getString("reply_message"));

                        replyList.add(replyAdapter);
                        objectObjectMap.put(complaint, replyList);
                    }

                    //for the normal comments without reply
                    if(jsonArray2.length() == 0) {
                        complaint.setReplyCount(jsonObject1.getString("reply_count"));
                        objectObjectMap.put(complaint, replyList);
                    }

                    tempComplaintList.add(complaint);
                }
            }

            // Swapped in only after the whole parse has succeeded.
            complaintList.clear();
            complaintList.addAll(tempComplaintList);

            // A new adapter is set on every parse, bound to the shared complaintList and told that
            // it shows complaints.
            appreciationRecycleViewAdapter = new AppreciationRecycleViewAdapter(complaintList, this, primaryColor, "complaint");
            rvAppreciation.setAdapter(appreciationRecycleViewAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
