/*
 * Shows the vendor's information screen: contact details, logo, map location and outbound links.
 * When online it fetches JSON through AlridexInformation, caches it under
 * SharedPreferenceConstants.aboutAlridex and reports a page visit. Offline, it renders the last
 * cached copy instead. setAlridexInformationFromJson fills the text views and stores the
 * contacts, coordinates, URL and logo. It then requests the map asynchronously, so onMapReady
 * always runs after the coordinates are set. The click handler reads those fields later to open
 * links or a CallViewFragment listing the contacts.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.CallViewFragment;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.AboutAlridexDataHolder;
import com.alridex.veda.json.AlridexInformation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutAlridex extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    private TextView nameTV;
    private TextView locationTV;
    private TextView contactNoTV;
    private TextView emailTV;
    private ImageView aboutUsLogo;
    private Toolbar toolbar;

    private SharedPreferences prefs;
    private ProgressDialog pDialog;
    private String primaryColor;
    private CardView bottomCardLinkWithVeda;
    /**
     * Stays empty until JSON is parsed; the llAlridex click treats empty as no data available.
     */
    private String alridexURL = "";
    private String alridexLogo = "";

    /**
     * Null until parsed; onMapReady is only reached through getMapAsync, which is called after
     * both are assigned.
     */
    private String latitude;
    private String longitude;
    private String locationName;
    /**
     * Starts as an empty ArrayList and is replaced by the split contact string; both list types
     * are Serializable, as the Bundle needs.
     */
    List<String> contactsList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // primaryColor has to be read before setStatusBarColor and configureToolbar parse it.
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBarColor();
        setContentView(R.layout.activity_alridex_information);

        initializeView();
        configureToolbar();
        getAlridexDataFromServer();
        initializeListeners();
        // The bottom card is always made visible, regardless of whether data loaded.
        bottomCardLinkWithVeda.setVisibility(View.VISIBLE);
    }

    private void initializeView() {
        toolbar = findViewById(R.id.aboutToolbar);
        nameTV = findViewById(R.id.nameTV);
        locationTV = findViewById(R.id.locationTV);
        contactNoTV = findViewById(R.id.contactNoTV);
        emailTV = findViewById(R.id.emailTV);
        aboutUsLogo = findViewById(R.id.aboutUsLogo);
        bottomCardLinkWithVeda = findViewById(R.id.bottomCardLinkWithVeda);

        ImageView emailIV = findViewById(R.id.emailIV);
        ImageView telephoneIV = findViewById(R.id.telephoneIV);
        ImageView ivLocation = findViewById(R.id.ivLocation);
        // Tints the three detail icons dark gray, independent of the theme color.
        telephoneIV.setColorFilter(Color.DKGRAY);
        emailIV.setColorFilter(Color.DKGRAY);
        ivLocation.setColorFilter(Color.DKGRAY);

    }

    private void initializeListeners() {
        findViewById(R.id.llVeda).setOnClickListener(this);
        findViewById(R.id.llAlridex).setOnClickListener(this);
        findViewById(R.id.llFacebook).setOnClickListener(this);
        findViewById(R.id.llCallUs).setOnClickListener(this);
    }

    private void setStatusBarColor() {
        Window window = getWindow();
        int primaryColorInt = Color.parseColor(primaryColor);
        window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(primaryColorInt).generateDarkColor()));
    }

    private void getAlridexDataFromServer() {
        Utilities utilities = new Utilities(this);
        if (utilities.hasInternetConnection()) {
            // The progress dialog exists only on the online path, which is the only path that
            // calls showProgressDialog and hideProgressDialog.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getResources().getString(R.string.loadingData));

            showProgressDialog();
            new AlridexInformation().alridexInfoJsonRequest(new AboutAlridexDataHolder() {
                @Override
                public void setAboutAlridexDataHolder(String jsonData) {

                    // An empty response leaves the previous cached copy and the current views
                    // untouched; the dialog is hidden either way.
                    if (!jsonData.equals("")) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(SharedPreferenceConstants.aboutAlridex, jsonData);
                        editor.apply();
                        editor.commit();

                        if (AboutAlridex.this.isDestroyed()) {
                            return;
                        }
                        setAlridexInformationFromJson(jsonData);
                    }
                    hideProgressDialog();
                }
            });
            // Sent as soon as the info request is queued, not after it completes, and only when a
            // connection is present.
            sendPageVisit();
        } else {
            // Offline: fall back to the last cached response
            String data = prefs.getString(SharedPreferenceConstants.aboutAlridex, "");
            setAlridexInformationFromJson(data);
        }
    }

    private void setAlridexInformationFromJson(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            nameTV.setText(jsonObject.getString("name"));
            locationTV.setText(jsonObject.getString("address"));
            // For example, "123,456" becomes ["123", "456"]; parts are not trimmed, and an empty
            // contact keeps the earlier list.
            if (!jsonObject.getString("contact").isEmpty()) {
                contactsList = Arrays.asList(jsonObject.getString("contact").split(","));
            }
            contactNoTV.setText(jsonObject.getString("contact"));
            emailTV.setText(jsonObject.getString("email"));
            latitude = jsonObject.getString("lat");
            longitude = jsonObject.getString("long");
            alridexURL = jsonObject.getString("url");
            alridexLogo = jsonObject.getString("logo");
            locationName = jsonObject.getString("address");

            // The logo is only loaded when a URL is present, and it is scaled to 400 by 400
            // pixels.
            if (!alridexLogo.equalsIgnoreCase("")) {
                Glide.with(this).load(alridexLogo)
                        .override(400, 400)
                        .into(aboutUsLogo);
            }

            // The map is requested only after latitude and longitude have been assigned above, so
            // the callback can read them.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(AboutAlridex.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getString(R.string.aboutUs));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Empty coordinates leave the map without a marker or camera move.
        if (!latitude.isEmpty() && !longitude.isEmpty()) {
            LatLng location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            googleMap.addMarker(new MarkerOptions().position(location)
                    .title(locationName));
            // Centers on the marker at zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, (float) 15));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llVeda:
                Intent llVEDAIntent = new Intent(Intent.ACTION_VIEW);
                llVEDAIntent.setData(Uri.parse("https://www.product.example"));
                startActivity(llVEDAIntent);
                break;

            case R.id.llAlridex:
                // An empty URL means no JSON has been parsed, which is reported with the
                // no-connection toast.
                if (alridexURL.equals("")) {
                    Utilities.CustomToast.noInternetConnectionToast();
                } else {
                    Intent llAlridexIntent = new Intent(Intent.ACTION_VIEW);
                    llAlridexIntent.setData(Uri.parse(alridexURL));
                    startActivity(llAlridexIntent);
                }
                break;

            case R.id.llFacebook:
                Intent llFacebookIntent = new Intent(Intent.ACTION_VIEW);
                llFacebookIntent.setData(Uri.parse("https://www.facebook.com/examplevendor/"));
                startActivity(llFacebookIntent);
                break;

            case R.id.llCallUs:
                // Passes the contacts to CallViewFragment under the "contactsList" key; with none,
                // a warning toast is shown instead.
                if (!contactsList.isEmpty()) {
                    CallViewFragment fragment = new CallViewFragment();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contactsList", (Serializable) contactsList);
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                } else {
                    Utilities.CustomToast.show("No Contacts!", Utilities.CustomToast.WARNING);
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Reports the page visit; the response is ignored
    private void sendPageVisit() {
        String appId = AppConstants.appId;
        String app_user_id = prefs.getString("app_user_id", "");
        String url = "";
        // When the app_user_id key exists, its value is appended as an extra path segment after
        // appId; otherwise only appId is sent.
        if (prefs.contains("app_user_id")) {
            url = "https://www.vendor.example/school/json/aboutVendorpageVisit/" + appId + "/" + app_user_id;
        } else {
            url = "https://www.vendor.example/school/json/aboutVendorpageVisit/" + appId;
        }
        // The response body is ignored and errors are only printed, so a failed visit report never
        // affects the screen.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // The request goes onto the shared queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void showProgressDialog() {
        // Guards against showing the same dialog twice.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        // Guards against dismissing a dialog that is not showing.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Offline there is no dialog.
        if (pDialog != null) {
            hideProgressDialog();
        }
        super.onDestroy();
    }
}
