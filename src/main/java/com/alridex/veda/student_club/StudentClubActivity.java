/*
 * Builds the screen for one student club: it reads the theme colour from default shared
 * preferences, applies it to the status bar, toolbar and tab strip, and titles the toolbar with
 * the club name passed in the launching intent. Four fragments are shown as tabs over a ViewPager.
 * The fragments read the club id, name and access list back through the public send methods, each
 * of which re-reads the launching intent. In onCreate, the views must be looked up before the
 * toolbar and pager are configured, because both use the view fields.
 */
package com.alridex.veda.student_club;

import android.content.Intent;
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
import com.alridex.veda.student_club.clubdetail.ClubDetailFragment;
import com.alridex.veda.student_club.clubevent.ClubEventFragment;
import com.alridex.veda.student_club.clubmember.ClubMemberFragment;
import com.alridex.veda.student_club.clubnotification.ClubNotificationFragment;

import java.util.ArrayList;

public class StudentClubActivity extends BaseAppCompatActivity {
    private Toolbar toolbar;
    private TabLayout tabStudentClub;
    private ViewPager vpStudentClub;
    private SharedPreferences prefs;
    private DownloadsViewPagerAdapter vpAdapter;
    private String primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_club);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Kept in a field because setUpViewPager reuses it for the tab strip colours after the
        // toolbar is styled.
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBar(primaryColor);
        // Must run before configureToolbar and setUpViewPager, which use the toolbar, tab and
        // pager fields this fills.
        initializeViews();

        Intent intent = getIntent();
        String clubName = intent.getStringExtra("CLUB_NAME");
        configureToolbar(toolbar, clubName, primaryColor);

        setUpViewPager();
    }

    /**
     * Fragments cast their host to this class to get the club id, which ClubDetailFragment posts
     * as student_club_detail_id; the result is null when the intent has no CLUB_ID extra.
     */
    public String sendClubId() {
        Intent intent = getIntent();
        return intent.getStringExtra("CLUB_ID");
    }

    public String sendClubName() {
        Intent intent = getIntent();
        return intent.getStringExtra("CLUB_NAME");
    }
    /**
     * Returns null when the launching intent carries no CLUB_ACCESS list.
     */
    public ArrayList<String> sendAccess() {
        Intent intent = getIntent();
        return intent.getStringArrayListExtra("CLUB_ACCESS");
    }

    public void initializeViews() {
        toolbar = findViewById(R.id.assetsToolbar);
        tabStudentClub = findViewById(R.id.tabStudentClub);
        vpStudentClub = findViewById(R.id.vpStudentClub);
    }

    /**
     * The tabs appear in the order the fragments are added: notifications, events, members, then
     * about.
     */
    private void setUpViewPager() {
        vpAdapter = new DownloadsViewPagerAdapter(getSupportFragmentManager());
        vpAdapter.addFragment(new ClubNotificationFragment(), getString(R.string.notifications));
        vpAdapter.addFragment(new ClubEventFragment(), getString(R.string.events));
        vpAdapter.addFragment(new ClubMemberFragment(), getString(R.string.members));
        vpAdapter.addFragment(new ClubDetailFragment(), getString(R.string.about));

        tabStudentClub.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));
        tabStudentClub.setBackgroundColor(Color.parseColor(primaryColor));
        tabStudentClub.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE);
        tabStudentClub.setSelectedTabIndicatorColor(0);
        vpStudentClub.setAdapter(vpAdapter);
        // Builds one tab per adapter page, so it has to follow setAdapter.
        tabStudentClub.setupWithViewPager(vpStudentClub);
        tabStudentClub.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpStudentClub) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
            }
        });
    }
}
