/*
 * Lists the school's bank accounts. onCreate reads the theme color and app user id from default
 * preferences, builds the Retrofit service, styles the bars, sets up the list and then requests
 * the bank details with the stored public key, app id and user id. The callback turns the response
 * into SchoolBank objects, hands them to SchoolBankRvAdapter and switches between the list and the
 * empty-state layout with hasData.
 */
package com.alridex.veda.Account.school_bank_detail;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SchoolBankDetailListActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private String primaryColor;
    private SharedPreferences sharedPreferences;
    /**
     * Rebuilt as a new list on every fetch and passed by reference to the adapter.
     */
    private ArrayList<SchoolBank> schoolBanks;
    private RelativeLayout noDataLayout;
    private ProgressDialog pDialog;
    private RetrofitApiService reportApiService;
    private String appId,appUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_bank_detail_list);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor= sharedPreferences.getString("primaryColor", "");
        appUserId = sharedPreferences.getString("app_user_id","");
        appId = AppConstants.appId;
        reportApiService=ApiClient.getClient().create(RetrofitApiService.class);

        // primaryColor is read above before the status bar and toolbar parse it, and views are
        // found before configureToolbar and setRecyclerView touch them.
        setStatusBarColor();
        initializeViews();
        configureToolbar();
        setRecyclerView();
        getSchoolBanksDetailList();

    }

    private void getSchoolBanksDetailList() {
        schoolBanks =new ArrayList<>();


        // Without a connection nothing is requested and no dialog or toast appears, so both views
        // keep their layout defaults.
        if(new Utilities(this).hasInternetConnection()) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading Data");
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.icon_loader));
            pDialog.show();
            String publicKey = sharedPreferences.getString("publicKey", "");
            reportApiService.getSchoolBankDetails(publicKey,appId,appUserId).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                     try {
                        Log.d("SchoolBankDetailListActivity","Response : "+response.body().toString());
                         // Gson re-serializes the untyped body to JSON text so it can be read with
                         // org.json; a null body makes the toString above throw, which the catch
                         // below turns into the parsing-error toast.
                         JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                         // getString also turns a boolean true into "true", so either a boolean or
                         // a string status passes.
                         if (object.getString("status").equalsIgnoreCase("true")) {
                            JSONArray array = object.getJSONArray("data");

                             // Each entry must carry all five keys; one missing key throws
                             // JSONException and the whole list ends in the parsing-error toast.
                             for (int i=0;i<array.length();i++) {
                                 JSONObject schoolBankObject = array.getJSONObject(i);
                                 String bankName = schoolBankObject.getString("bank_name");
                                 String branch =  schoolBankObject.getString("branch");
                                 String accountName =  schoolBankObject.getString("account_name");
                                 String accountNumber  = schoolBankObject.getString("account_number");
                                 String qrCode = schoolBankObject.getString("qr_code");

                                 schoolBanks.add(new SchoolBank(bankName,branch,accountName,accountNumber,qrCode));

                             }

                             // A successful status with an empty data array still shows the
                             // empty-state layout.
                             if (schoolBanks.size()>0)
                                 hasData(true);
                             else
                                 hasData(false);
                             SchoolBankRvAdapter schoolBankRvAdapter = new SchoolBankRvAdapter(schoolBanks,primaryColor);
                             recyclerView.setAdapter(schoolBankRvAdapter);

                         } else {
                            hasData(false);
                            // Shows the server's message field; if that key is missing, the
                            // exception path shows the parsing error instead.
                            Utilities.CustomToast.show(object.getString("message"), Utilities.CustomToast.ERROR);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utilities.CustomToast.parsingErrorToast();
                    }
                    // Reached after both the normal and the exception paths, so the progress
                    // dialog closes once a response arrives.
                    pDialog.dismiss();
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    boolean isHttpException = (t instanceof HttpException);
                    // IOException covers connection and timeout failures and is reported as a
                    // network error; anything else is shown as a server error.
                    String error = (t instanceof IOException) ? "Network Error" : "Server Error";

                    pDialog.dismiss();
                    Toast.makeText(SchoolBankDetailListActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            });

        }


    }

    /**
     * true shows the RecyclerView and hides noDataLayout; false does the reverse.
     */
    private void hasData(Boolean b) {
        if(b){
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }


    private void setStatusBarColor(){
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        getWindow().setStatusBarColor(Color.HSVToColor(colorGenerator.generateDarkColor()));

    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        noDataLayout = findViewById(R.id.noDataLayout);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle("Bank List");
        }
    }

    private void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
