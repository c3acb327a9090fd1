/*
 * Lists calendar categories as toggle rows under a single header and stores each category's on or
 * off choice. Category names come from a JSON array in shared preferences. The choices are a
 * name-to-boolean map kept in preferences as Gson JSON, loaded in the constructor and rewritten on
 * every toggle. Toggling a category also schedules or cancels its notification alarms on an
 * AsyncTask once calendar data is stored, and a static helper lets other code read one saved
 * choice.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class CalenderSettingAdapter extends RecyclerView.Adapter {
    private Context context;
    JSONArray calendarArray;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Map<String, Boolean> calenderSetting;

    public CalenderSettingAdapter(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        calenderSetting = new HashMap<>();

        String calendar;
        try {
            // If the stored string is not valid JSON, the exception skips this assignment,
            // calendarArray stays null and getItemCount returns 0.
            calendarArray = new JSONArray(sharedPreferences.getString("calender_response_setting", "[]"));
            // Without saved choices the map stays empty, so every switch starts off.
            if (sharedPreferences.contains("calendar_setting_local")) {
                calendar = sharedPreferences.getString("calendar_setting_local", "");
                calenderSetting = new Gson().fromJson(calendar, new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Type 0 is the header at position 0 and type 1 is a calendar row, matching
        // getItemViewType; any other type throws.
        if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_header, parent, false);
            vh = new VHHeader(v);
        } else if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calender_settings_item, parent, false);
            vh = new VHItem(v);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            VHItem view = (VHItem) holder;
            try {
                ((VHItem) holder).title.setText(calendarArray.getString(position - 1) + " - Calendar");
                // Icon colors alternate by position, so the first category row (position 1) is
                // dark blue and the second (position 2) green.
                if (position % 2 == 0)
                    view.icon.setColorFilter(context.getResources().getColor(R.color.green));
                else
                    view.icon.setColorFilter(context.getResources().getColor(R.color.blue_dark));

                // The listener is detached while the saved value is applied, so binding a recycled
                // row does not reach setValue and start alarm work; it is reattached afterwards.
                view.switches.setOnCheckedChangeListener(null);
                if (calenderSetting.containsKey(calendarArray.getString(position - 1))) {
                    view.switches.setChecked(checkValue(calendarArray.getString(position - 1)));
                } else {
                    view.switches.setChecked(false);
                }
                view.switches.setOnCheckedChangeListener(view);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (holder instanceof VHHeader) {
            VHHeader headerVH = (VHHeader) holder;
            headerVH.header.setText("Calendar Notification");

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return 0;
        else
            return 1;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header.
        if (calendarArray != null)
            return calendarArray.length() + 1;
        else return 0;
    }

    /**
     * Each item holder is its own switch listener and looks up its category from its current
     * adapter position when toggled, not from the position it was bound at.
     */
    class VHItem extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        protected ImageView icon;
        TextView title;
        protected RelativeLayout parent;
        Switch switches;

        public VHItem(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            parent = (RelativeLayout) itemView.findViewById(R.id.parent);
            switches = (Switch) itemView.findViewById(R.id.switches);
            switches.setOnCheckedChangeListener(this);

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // Subtracting one maps the row back to its array index, as in onBindViewHolder.
                setValue(calendarArray.getString(getAdapterPosition() - 1), isChecked);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class VHHeader extends RecyclerView.ViewHolder {
        protected TextView header;

        // Constructor finds the subViews
        VHHeader(View itemView) {
            super(itemView);
            header = (TextView) itemView.findViewById(R.id.header);

        }
    }

    /**
     * Returns the saved choice for a title, or records false and returns false when none exists; a
     * null map also gives false.
     */
    private boolean checkValue(String title) {
        if (null != calenderSetting) {
            if (calenderSetting.containsKey(title))
                return calenderSetting.get(title);
            else {
                calenderSetting.put(title, false);
                return false;
            }
        }
        return false;
    }

    /**
     * The whole map is written with commit, which saves synchronously, before any alarm task
     * starts.
     */
    private void setValue(String title, Boolean bool) {
        calenderSetting.put(title, bool);
        String calender = new Gson().toJson(this.calenderSetting);
        editor.putString("calendar_setting_local", calender);
        editor.commit();


        // Alarm work happens only once a calendar response has been stored; otherwise only the
        // choice is saved.
        if (sharedPreferences.contains("calendarResponse")) {

            String calendarResponse = sharedPreferences.getString("calendarResponse", "[]");

            // Enabling hands the whole stored response to the scheduler, while disabling cancels
            // alarms by this category name only.
            if (bool) {
                ScheduleAlaramTask calendarTask = new ScheduleAlaramTask();
                calendarTask.execute(calendarResponse);
            } else {
                CancelAlaramTask cancelTask = new CancelAlaramTask();
                cancelTask.execute(title);
            }

        }

    }

    /**
     * Reads the choice straight from preferences, so it works with no adapter alive; a missing
     * preference or key gives false.
     */
    public static Boolean getCalenderSetting(Context context, String key) {
        Map<String, Boolean> calenderSetting = new HashMap<>();
        String calendar;
        SharedPreferences sharedPreferences;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPreferences.contains("calendar_setting_local")) {
            calendar = sharedPreferences.getString("calendar_setting_local", "");
            calenderSetting = new Gson().fromJson(calendar, new TypeToken<HashMap<String, Boolean>>() {
            }.getType());

            if (calenderSetting.containsKey(key))
                return calenderSetting.get(key);
        }
        return false;
    }

    /**
     * Runs scheduling off the main thread; the pre and post hooks only call the base methods.
     */
    class ScheduleAlaramTask extends AsyncTask<String, Boolean, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            CalenderNotificationUtil.ScheduleAlarm.scheduleAlarm(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Cancels the category's alarms off the main thread, taking the title as its only parameter.
     */
    class CancelAlaramTask extends AsyncTask<String, Boolean, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            CalenderNotificationUtil.cancelAlarmByCategory(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
