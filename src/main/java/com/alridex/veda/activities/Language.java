/*
 * Lets the user pick the app language from a list of English and Nepali and apply it on demand. A
 * tap writes the chosen code to "selectedLanguage" right away and reveals a Done menu item. Done
 * applies the locale through LocaleHelper and returns to Dashboard, while leaving by up or back
 * writes the code captured at start-up back into the preference. While resumed, it also shows
 * local "1000" broadcasts as simple dialogs.
 */
package com.alridex.veda.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.adapter.LanguageAdapter;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.helper.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class Language extends AppCompatActivity {
    private SharedPreferences prefs;
    private Toolbar toolbar;
    private ListView languageListView;
    private String primaryColor, oldLanguage;
    /**
     * Kept as a field because the click listener maps a clicked position to its code, with index 0
     * "en" and index 1 "ne".
     */
    final List<String> languageCode = new ArrayList<>();
    private LanguageAdapter adapter;
    private MenuItem menuItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        primaryColor = prefs.getString("primaryColor", "");
        // Captured before setDefaultLanguage runs, so when no language was stored this holds the
        // empty string and that is the value later restored on back or up.
        oldLanguage = prefs.getString("selectedLanguage", "");

        setStatusBarColor();
        initializeView();
        configureToolbar();
        setDefaultLanguage();
        ArrayList<String> language = new ArrayList<>();
        ArrayList<Integer> flag = new ArrayList<>();

        // language, languageCode and flag are parallel lists and must be appended in the same
        // order, because the adapter receives all three and the listener indexes languageCode by
        // row position.
        language.add(getResources().getString(R.string.english));
        languageCode.add("en");
        flag.add(R.mipmap.ic_us_flag);

        language.add(getResources().getString(R.string.nepali));
        languageCode.add("ne");
        flag.add(R.mipmap.ic_nepal_flag);

        adapter = new LanguageAdapter(this, language, languageCode, flag);
        languageListView.setAdapter(adapter);

        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imageView = view.findViewById(R.id.selectedLanguageIV);
                imageView.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = prefs.edit();
                // The choice is persisted at once but counts as pending: Done applies it, and back
                // or up overwrite it with oldLanguage.
                editor.putString("selectedLanguage", languageCode.get(position));
                editor.apply();
                adapter.notifyDataSetChanged();
                // menuItem is set in onCreateOptionsMenu, which runs after onCreate, so it is in
                // place by the time a row can be tapped.
                menuItem.setVisible(true);
            }
        });
    }

    private void setStatusBarColor() {
        Window window = this.getWindow();
        // The status bar keeps its default color when no theme color is stored.
        if (!TextUtils.isEmpty(primaryColor))
            window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor))
                    .generateDarkColor()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_language_change, menu);
        // The first menu item is the Done action, hidden until a language row is tapped.
        menuItem = menu.getItem(0);
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("selectedLanguage", oldLanguage);
                editor.apply();
                this.finish();
                break;
            case R.id.languageChangeDone:
                // The code used is the one last written by a tap, or the value seeded by
                // setDefaultLanguage.
                LocaleHelper.setLocale(this, prefs.getString("selectedLanguage", ""));
                Intent intent = new Intent(this, Dashboard.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if a Dashboard is already in the task, the
                // activities above it, including this one, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles local broadcasts with action "1000" and shows their "title" and "message" extras in
     * a dialog whose only button just closes it.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No dialog is built once the activity is finishing, since it could no longer be
            // shown.
            if (isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(Language.this);
            builder.setTitle(intent.getStringExtra("title"));
            builder.setMessage(intent.getStringExtra("message"));
            builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        //  Unregister the receiver
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onResume() {
        //  Register the receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        super.onResume();
    }

    @Override
    protected void onPause() {
        //  Unregister the receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    /**
     * Leaves an existing stored value as it was, or seeds "en" on first use so Done always has a
     * code to apply.
     */
    private void setDefaultLanguage() {
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.contains("selectedLanguage")) {
            editor.putString("selectedLanguage", prefs.getString("selectedLanguage", ""));
            editor.apply();
        } else {
            editor.putString("selectedLanguage", "en");
            editor.apply();
        }
    }

    private void initializeView() {
        toolbar = findViewById(R.id.languageToolbar);
        languageListView = findViewById(R.id.languageListView);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Unlike the status bar code, this parses primaryColor without first checking that it
            // is empty.
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.selectLanguage));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first, and the pending choice is discarded
        // afterwards by restoring oldLanguage.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("selectedLanguage", oldLanguage);
        editor.apply();
    }
}
