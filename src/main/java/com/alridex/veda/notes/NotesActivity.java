/*
 * Hosts the notes screen. It reads the stored primary colour and applies it to the status bar, the
 * toolbar and the tab strip, then puts one notes page into a tabbed pager. onCreate must look up
 * the views before the toolbar and the pager are set up, because both steps read the view fields.
 */
package com.alridex.veda.notes;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.alridex.veda.helper.BaseAppCompatActivity;

public class NotesActivity extends BaseAppCompatActivity {
    private SharedPreferences prefs;
    private String primaryColor;
    private Toolbar toolbar;
    private TabLayout tlNotes;
    private ViewPager vpNotes;

    private DownloadsViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored colour string that is reused for the status bar, the toolbar and the tab
        // background; it later goes through Color.parseColor, so it must be in a form that method
        // accepts.
        primaryColor = prefs.getString("primaryColor","");
        setStatusBar(primaryColor);
        // Must run before configureToolbar and setUpViewPager, which read the toolbar, tab layout
        // and pager fields filled here.
        initializeViews();
        configureToolbar(toolbar,getResources().getString(R.string.notes),primaryColor);
        setUpViewPager();
    }

    public void initializeViews(){
        toolbar = findViewById(R.id.assetsToolbar);
        tlNotes = findViewById(R.id.tlNotes);
        vpNotes = findViewById(R.id.vpNotes);
    }
    private void setUpViewPager() {
        adapter = new DownloadsViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new NotesFragment(), "Notes");

        tlNotes.setBackgroundColor(Color.parseColor(primaryColor));
        tlNotes.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE);
        // Colour 0 is fully transparent, so the selected-tab underline is not visible.
        tlNotes.setSelectedTabIndicatorColor(0);

        vpNotes.setAdapter(adapter);

        // Builds the tabs from the pager's pages; here that gives the single notes tab.
        tlNotes.setupWithViewPager(vpNotes);

        // The superclass listener moves the pager to the tapped tab, and this override adds
        // nothing beyond it.
        tlNotes.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpNotes) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
            }
        });
    }
}
