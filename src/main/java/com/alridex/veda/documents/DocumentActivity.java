/*
 * Shows the current app user's documents in a list. On creation the activity colors the status bar
 * and toolbar from the stored primary color, binds an initially empty list to the adapter, fetches
 * the document list through Retrofit, and requests camera and storage permissions. The fetch
 * callback turns the response body back into JSON, parses its "data" array into DocumentModel
 * objects, and either hands them to the adapter or shows a no-data placeholder. While the activity
 * is in the foreground, a local broadcast receiver shows incoming title and message pairs in a
 * dialog.
 */
package com.alridex.veda.documents;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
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

public class DocumentActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private String primaryColor;
    private Toolbar toolbar;
    /**
     * Package-private and passed to the adapter at construction; getDocumentList later replaces
     * this field with the parsed list, and the adapter sees the new list only once add is called.
     */
    List<DocumentModel> documentModelList = new ArrayList<>();
    private RecyclerView documentsRV;
    private RelativeLayout no_data_placeholder;
    /**
     * Created only when a request is actually sent; every branch of both callbacks dismisses it.
     */
    private ProgressDialog progressDialog;
    private DocumentRecyclerAdapter documentRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        // Preferences must load first because setStatusBar and configureToolbar both parse
        // primaryColor, and Color.parseColor throws IllegalArgumentException unless the value is a
        // color string it can read, such as "#1E88E5".
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBar();
        // Views and the adapter must exist before configureToolbar uses the toolbar and before the
        // network callback touches the list and the placeholder.
        initializeViews();
        configureToolbar();
        getDocumentList();
        // The permissions field is already set here because instance field initializers run before
        // onCreate; request code 83 is the one onRequestPermissionsResult checks for.
        if (!Utilities.checkPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 83);
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.assetsToolbar);
        documentsRV = findViewById(R.id.documentsRV);
        no_data_placeholder = findViewById(R.id.no_data_placeholder);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        documentRecyclerAdapter = new DocumentRecyclerAdapter(this, documentModelList);
        documentsRV.setAdapter(documentRecyclerAdapter);
        documentsRV.setLayoutManager(linearLayoutManager);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getString(R.string.documents));
            // Inside the null check, so the toolbar is tinted only when it became the support
            // action bar.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow closes the activity, but the call still reaches the superclass and its
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setStatusBar() {
        Window window = this.getWindow();
        // generateDarkColor's result feeds Color.HSVToColor, so it is an HSV float array; the
        // status bar gets a darker shade of the toolbar color.
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    /**
     * Camera plus both storage permissions, requested together under code 83.
     */
    private final String permissions[] = {CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 83) {
            // Denials are handled only on API 32 and below; on newer devices the result is
            // ignored.
            if (Build.VERSION.SDK_INT <= 32) {
                // The loop uses the permissions parameter, which shadows the field, so indexes
                // line up with grantResults.
                for (int pos = 0; pos < permissions.length; pos++) {
                    String permission = permissions[pos];
                    if (grantResults[pos] == PackageManager.PERMISSION_DENIED) { // Permission denied.
                        boolean continueRationale = shouldShowRequestPermissionRationale(permission);
                        // No rationale to show usually means the user chose not to be asked again,
                        // so the app can only send them to its permission alert.
                        if (!continueRationale) {
                            Utilities.openPermissionAlert(DocumentActivity.this, "Permission Required");
                        } else {
                            if (Boolean.FALSE.equals(Utilities.checkPermissions(this, permissions))) {
                                // The repeat request uses code 1, so its result does not match 83
                                // and goes to the superclass instead of this loop.
                                ActivityCompat.requestPermissions(this, permissions, 1);
                             }
                        }
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so notification dialogs appear only while the
        // activity is in the foreground; onStop repeats the unregister.
        LocalBroadcastManager.
                getInstance(this).
                unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only broadcasts sent with the action "1000" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver),
                new IntentFilter("1000")
        );
    }

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the dialog while the activity is finishing, since it could no longer be shown
            // over this window.
            if (!isFinishing()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(DocumentActivity.this, R.style.CustomAlertDialog_Notification);
                adb.setTitle(intent.getStringExtra("title"));
                adb.setMessage(intent.getStringExtra("message"));
                // The empty handler leaves the default behavior, so the button only closes the
                // dialog.
                adb.setPositiveButton(DocumentActivity.this.getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                AlertDialog ad = adb.create();
                ad.show();
            }
        }
    };

    private void getDocumentList() {
        // Without a connection only a toast is shown; the progress dialog is never created and the
        // list and placeholder stay as they are.
        if (new Utilities(this).hasInternetConnection()) {
            // The last argument makes the dialog indeterminate, so it shows a spinner rather than
            // a percentage.
            progressDialog = ProgressDialog.show(DocumentActivity.this, "", getString(R.string.loading_documents), true);
            // Missing preferences fall back to empty strings and are sent as they are.
            String app_user_id = prefs.getString("app_user_id", "");
            String app_id = AppConstants.appId;
            String public_key = prefs.getString("publicKey", "");
            String device_token = prefs.getString("device_token", "");

            RetrofitApiService retrofitApiService = ApiClient.getClient().create(RetrofitApiService.class);
            Call<Object> documentCall = retrofitApiService.viewDocuments(public_key, "https://api.example/school/userControlJson/documentListV2", app_id, app_user_id, device_token);
            documentCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                    try {
                        // The body arrives as a generic Object of Gson maps and lists;
                        // re-serializing it gives a string that org.json can read by key.
                        String jsonFormattedString = new Gson().toJson(response.body());
                        JSONObject jsonObject = new JSONObject(jsonFormattedString);
                        Log.d("DOCUMENT", "jsonObject: " + jsonObject);
                        if (jsonObject.has("status")) {
                            // Compared as a string, so only a "status" of "true" counts as
                            // success; a JSON boolean true would be a Boolean and would not match.
                            if (jsonObject.get("status").equals("true")) {
                                // A "login" key clears the stored login through UserUtil, but
                                // parsing of "data" still continues.
                                if (jsonObject.has("login")) {
                                    UserUtil userUtil = new UserUtil();
                                    userUtil.removeUnauthorizedLogin(DocumentActivity.this);
                                }

                                Log.d("DOCUMENT", "onResponse: " + jsonObject.getString("data"));

                                com.google.gson.Gson gson = new GsonBuilder().create();
                                Type collectionType = new TypeToken<List<DocumentModel>>() {
                                }.getType();
                                // Replaces the field with a new list; an empty "data" array yields
                                // an empty list and the placeholder branch below.
                                documentModelList = gson.fromJson(jsonObject.getString("data"), collectionType);
                            } else {
                                progressDialog.dismiss();
                                Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                            }
                        }

                        // Also reached when "status" is missing or not "true", in which case the
                        // list keeps its earlier contents, which are empty before the first
                        // successful load.
                        if (documentModelList.isEmpty()) {
                            progressDialog.dismiss();
                            documentsRV.setVisibility(View.GONE);
                            no_data_placeholder.setVisibility(View.VISIBLE);
                            ImageView img = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                            Glide.with(DocumentActivity.this).load(R.mipmap.no_data_found_placeholder).into(img);
                            TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
                            header.setText(R.string.no_documents_ph_title);
                            TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                            footer.setText(R.string.no_documents_ph_message);
                        } else {
                            documentsRV.setVisibility(View.VISIBLE);
                            no_data_placeholder.setVisibility(View.GONE);
                            // Hands the new list reference to the adapter, which redraws every
                            // row.
                            documentRecyclerAdapter.add(documentModelList);
                            progressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    progressDialog.dismiss();
                    // Both exception types are logged the same way and both end in the generic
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
        } else {
            Utilities.CustomToast.noInternetConnectionToast();
        }

    }
}
