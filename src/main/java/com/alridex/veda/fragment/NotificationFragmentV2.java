package com.alridex.veda.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.alridex.veda.helper.ColorGenerator;

public class NotificationFragmentV2 extends Fragment {
    private FrameLayout notLoginGeneralNotificationContainer;
    private ViewPager vpNotification;
    private TabLayout tlNotification;
    private Toolbar toolbar;
    private DownloadsViewPagerAdapter adapter;
    private String primaryColor;
    boolean loginStatus = false;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBarColor();
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String userName = prefs.getString("userName", "");
        loginStatus = prefs.getBoolean("loggedIn" + userName, false);
        initializeViews(view);
        configureToolbar();
        initializeListeners();
        setUpViewPager();
        try {
            editor = prefs.edit();
            editor.putInt("unreadNotificationCount", 0);
            editor.putBoolean("unreadNotification" + userName, false);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStatusBarColor() {
        getActivity().getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews(View view) {
        toolbar = view.findViewById(R.id.toolbarNotitif);
        tlNotification = view.findViewById(R.id.tlNotification);
        vpNotification = view.findViewById(R.id.vpNotification);
        notLoginGeneralNotificationContainer = view.findViewById(R.id.notLoginGeneralNotificationContainer);
    }


    private void initializeListeners() {

    }

    private void configureToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.notifications));
        toolbar.setBackgroundColor(Color.parseColor(primaryColor));

    }

    private void setUpViewPager() {
        if (loginStatus) {
            tlNotification.setVisibility(View.VISIBLE);
            vpNotification.setVisibility(View.VISIBLE);
            notLoginGeneralNotificationContainer.setVisibility(View.GONE);

            adapter = new DownloadsViewPagerAdapter(getChildFragmentManager());
            GeneralNotificationFragment customNotificationFragment = new GeneralNotificationFragment();
            Bundle bundle_custom = new Bundle();
            bundle_custom.putString("notification_category", "custom");
            customNotificationFragment.setArguments(bundle_custom);
            adapter.addFragment(customNotificationFragment, getResources().getString(R.string.personal_notification_category));
            GeneralNotificationFragment generalNotificationFragment = new GeneralNotificationFragment();
            Bundle bundle_general = new Bundle();
            bundle_general.putString("notification_category", "general");
            generalNotificationFragment.setArguments(bundle_general);
            adapter.addFragment(generalNotificationFragment, getResources().getString(R.string.general_notification_category));
            tlNotification.setBackgroundColor(Color.parseColor(primaryColor));
            tlNotification.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE);
            tlNotification.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            vpNotification.setAdapter(adapter);
            tlNotification.setupWithViewPager(vpNotification);
            tlNotification.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpNotification) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                }
            });
        } else {
            tlNotification.setVisibility(View.GONE);
            vpNotification.setVisibility(View.GONE);
            notLoginGeneralNotificationContainer.setVisibility(View.VISIBLE);

            Fragment fragment = new GeneralNotificationFragment();
            Bundle bundle_general = new Bundle();
            bundle_general.putString("notification_category", "general");
            fragment.setArguments(bundle_general);
            getChildFragmentManager().beginTransaction().add(R.id.notLoginGeneralNotificationContainer, fragment, "General").commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            try {
                String userName = prefs.getString("userName", "");
                editor = prefs.edit();
                editor.putInt("unreadNotificationCount", 0);
                editor.putBoolean("unreadNotification" + userName, false);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
