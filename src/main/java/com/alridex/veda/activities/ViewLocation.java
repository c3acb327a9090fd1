/*
 * Shows one place on a Google map. The caller passes latitude, longitude and locationName as
 * intent extras, and onMapReady drops a titled marker there and zooms to level 15. onCreate tints
 * the status bar, toolbar and close button from the stored primaryColor. When either coordinate is
 * empty, it substitutes fixed coordinates and shows a Snackbar notice. While the activity is
 * started, a local broadcast receiver shows incoming titles and messages as alert dialogs.
 */
package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.ColorGenerator;

public class ViewLocation extends AppCompatActivity implements OnMapReadyCallback {

    private LinearLayout viewLocationLayout;
    private Button closeBtn;
    /**
     * The coordinates stay strings until onMapReady parses them.
     */
    private String latitude, longitude, locationName, primaryColor;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_location);


        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = sp.getString("primaryColor","");

        // primaryColor must be a valid colour string, because Color.parseColor throws on the empty
        // default.
        Window window = getWindow();
        int primaryDark = Color.parseColor(primaryColor);
        //obtain a darker shade of the primary color
        ColorGenerator cg = new ColorGenerator(primaryDark);
        float[] darkColor = cg.generateDarkColor();
        window.setStatusBarColor(Color.HSVToColor(darkColor));



        initialize();
        configureToolbar();
        // configureCloseBtn needs the closeBtn found by initialize, so these calls must keep this
        // order.
        configureCloseBtn(closeBtn);
        closeBtn.setTextColor(Color.WHITE);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The coordinates are assigned after the map is requested. onMapReady parses them, so they
        // must be set before that callback runs.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Both extras must be present: a missing one is null and the equals check below throws,
        // while an empty string triggers the fallback instead.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");

        // fall back to a default location when no coordinates were given
        if(latitude.equals("") || longitude.equals("")){
            latitude = "27.7000";
            longitude = "85.3333";
            Snackbar.make(viewLocationLayout, getResources().getString(R.string.noEnoughInfoForLocation), Snackbar.LENGTH_LONG).show();
        }
        locationName = getIntent().getStringExtra("locationName");

    }

    private void configureToolbar()
    {
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            setTitle(getResources().getString(R.string.location1));
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Shows each received broadcast's title and message in an alert whose only button just closes
     * it. Nothing is shown once the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing())
            {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewLocation.this);
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(ViewLocation.this.getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    /**
     * Registers before super.onResume. The receiver is removed in both onPause and onStop, so
     * alerts appear whenever the screen is resumed.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver((mNotificationReceiver),
                new IntentFilter("1000")
        );
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    private void initialize()
    {
        toolbar = findViewById(R.id.about_toolbar);
        closeBtn = findViewById(R.id.closeBtn);
        viewLocationLayout = findViewById(R.id.viewLocationLayout);
    }

    /**
     * Recolours the button's background, which must be a GradientDrawable such as a shape
     * drawable. Any other background fails the cast.
     */
    private void configureCloseBtn(View view)
    {
        if(view instanceof Button)
        {
            GradientDrawable bgShape = (GradientDrawable) view.getBackground();
            bgShape.setColor(Color.parseColor(primaryColor));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parses the string coordinates, and non-numeric text throws NumberFormatException. The marker
     * takes locationName as its title, and the camera centres on it at zoom 15.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        double lat = Double.parseDouble(latitude);
        double lng = Double.parseDouble(longitude);
        LatLng school_place = new LatLng(lat, lng);
        googleMap.addMarker(new MarkerOptions().position(school_place).title(locationName));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(school_place,15));
    }
}
