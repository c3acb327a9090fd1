/*
 * Shows calendar settings and saves each choice straight into the default SharedPreferences.
 * onCreate reads the theme color and user name, then binds the views, colors the status bar and
 * toolbar, fills the list, and fills the spinner. initView must run first because the later steps
 * use the views it finds. The two switches write booleans through onCheckedChanged, and the
 * spinner writes the selected category text. Stored values are read back as each view is set up,
 * so the screen reopens in its last saved state. setStatusBarColor and configureToolbar pass the
 * stored "primaryColor" to Color.parseColor, so that key must hold a parseable color string.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.adapter.CalenderSettingAdapter;
import com.alridex.veda.helper.ColorGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CalenderSettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private Switch defaultCalenderSwitch , nepaliDateConverter ;
    private Toolbar toolbar;
    private String primaryColor, userName;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Boolean loginStatus = false;

    RecyclerView recycler_calenderSetting;

    CalenderSettingAdapter calenderSettingAdapter;

    private Spinner calenderCategorySpinner;
    private LinearLayout routineDateFormatLayout;
    private CardView calenderTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender_setting);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        primaryColor = prefs.getString("primaryColor", "");
        userName = prefs.getString("userName", "");
        // The login flag is stored per user under "loggedIn" plus the user name, so user "ram"
        // reads "loggedInram".
        loginStatus = prefs.getBoolean("loggedIn" + userName, false);
        initView();
        setStatusBarColor();
        configureToolbar();
        prepareCalenderRecycleView();
        prepareSpinnerView();

    }

    private void prepareCalenderRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CalenderSettingActivity.this);
        recycler_calenderSetting.setLayoutManager((linearLayoutManager));
        recycler_calenderSetting.setHasFixedSize(true);
        recycler_calenderSetting.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        calenderSettingAdapter = new CalenderSettingAdapter(CalenderSettingActivity.this);
        recycler_calenderSetting.setAdapter(calenderSettingAdapter);



    }

    private void initView() {
        toolbar = findViewById(R.id.settingsToolbar);
        recycler_calenderSetting = findViewById(R.id.recycler_calenderSetting);
        calenderSettingAdapter = new CalenderSettingAdapter(CalenderSettingActivity.this);
        recycler_calenderSetting.setAdapter(calenderSettingAdapter);

        defaultCalenderSwitch = findViewById(R.id.default_calender_switches);
        defaultCalenderSwitch.setOnCheckedChangeListener(this);
        nepaliDateConverter = findViewById(R.id.switch_nepali);
        nepaliDateConverter.setOnCheckedChangeListener(this);
        calenderCategorySpinner = findViewById(R.id.calender_spinner);
        routineDateFormatLayout = findViewById(R.id.routineDateFormatLayout);
        calenderTypeLayout = findViewById(R.id.calenderTypeLayout);
        // calender format setting and calender categories setting are always shown
        routineDateFormatLayout.setVisibility(View.VISIBLE);
        calenderTypeLayout.setVisibility(View.VISIBLE);

        Boolean getSelectedDateFormat = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("selectedDateFormat", false);
        Boolean converterBoolean = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("nepaliDateConverter", false);
        // Both listeners were attached above, so a setChecked that changes a switch also runs
        // onCheckedChanged, which writes the same stored value back.
        defaultCalenderSwitch.setChecked(getSelectedDateFormat);
        nepaliDateConverter.setChecked(converterBoolean);
    }

    private void setStatusBarColor() {
        int color = Color.parseColor(primaryColor);
        // The status bar gets a darker shade of the primary color: ColorGenerator returns HSV
        // components, and HSVToColor packs them back into an int color.
        float[] dashboardStatusBardHsv = new ColorGenerator(color).generateDarkColor();
        getWindow().setStatusBarColor(Color.HSVToColor(dashboardStatusBardHsv));
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String title = getResources().getString(R.string.calender_settings);
            setTitle(title);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to whatever lies beneath it in the
        // task.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its new state under its own key, and apply commits it without
        // blocking the UI thread.
        switch (buttonView.getId()) {
            case R.id.default_calender_switches:
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                editor = prefs.edit();
                editor.putBoolean("selectedDateFormat", isChecked);
                editor.apply();
                break;

            case R.id.switch_nepali:
                prefs = PreferenceManager.getDefaultSharedPreferences(this);
                editor = prefs.edit();
                editor.putBoolean("nepaliDateConverter", isChecked);
                editor.apply();
                break;
        }


    }


    private void prepareSpinnerView() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The editor is kept in the field because the spinner's listener below reuses it for every
        // selection.
        editor = prefs.edit();

        List<String> spinnerArray = new ArrayList<String>();
        String default_lang = prefs.getString("default_calendar_l", "");
        try {
            // A missing key falls back to "[]", which gives an empty spinner. Malformed JSON is
            // logged, and the list keeps whatever entries were added before the failure.
            JSONArray jsonArray = new JSONArray(prefs.getString("calender_response_setting", "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                spinnerArray.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(CalenderSettingActivity.this,
                R.layout.spinner_text_view, spinnerArray);

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_text_view);
        calenderCategorySpinner.setAdapter(spinnerAdapter);
        // getPosition matches the saved text against the entries and returns -1 when it is absent,
        // such as the empty default on first use.
        calenderCategorySpinner.setSelection(spinnerAdapter.getPosition(default_lang));

        calenderCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row's displayed text is stored, not its index, so the saved value stays tied
                // to the category name even if the order changes. The cast relies on the row
                // layout being a TextView.
                editor.putString("default_calendar_l", ((TextView) view).getText().toString());
                editor.apply();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

}
