/*
 * Shows fee entries in a RecyclerView under a toolbar and status bar tinted from the
 * "primaryColor" preference. onCreate reads the color, binds the views and configures the toolbar.
 * It then attaches a FeeRecyclerViewAdapter to a new list that starts out empty.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.FeeRecyclerViewAdapter;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

public class Fee extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * Object-typed list given to the adapter as its data; it is created empty in
     * initialiseRecyclerView.
     */
    private List<Object> feeList;
    private String primaryColor;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);

        // Must be a color string Color.parseColor accepts, since both setStatusBar and
        // configureToolbar parse it.
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "");

        setStatusBar();
        initializeViews();
        configureToolbar();
        initialiseRecyclerView();
    }

    private void setStatusBar() {
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews() {
        toolbar = (Toolbar) findViewById(R.id.feeToolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // Tinting happens only when setSupportActionBar has produced an action bar; unlike the
        // other screens, no title is set here.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    private void initialiseRecyclerView() {
        //Setting layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A LinearLayoutManager built this way lays out rows vertically, which is its default
        // orientation.
        recyclerView.setLayoutManager(linearLayoutManager);

        //Creating an empty array list of objects
        feeList = new ArrayList<>();

        //Finally setting the adapter
        recyclerView.setAdapter(new FeeRecyclerViewAdapter(this, feeList));

    }
}
