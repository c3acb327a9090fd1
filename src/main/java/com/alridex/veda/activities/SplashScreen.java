/*
 * Launch screen that brings the locally cached server data up to date and then opens Dashboard. It
 * first saves how the app was launched (from a push notification or not) into the default
 * SharedPreferences, then checks connectivity. Online, it shows the splash layout and a progress
 * dialog; on Wi-Fi it first runs the ForceUpdateClass check, whose onUpdateFailed callback rejoins
 * the same sync path used on other networks. With no "firstRun" key, every data set is downloaded
 * in parallel and a thread waiting on a shared latch marks the first run complete; otherwise the
 * server is asked which sections changed and only those are refetched. Each response is stored as
 * a raw JSON string in preferences for other screens, and calendar responses also reset the
 * calendar alarms.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.forceupdate.ForceUpdateClass;
import com.alridex.veda.helper.AlarmUtils;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.interfaces.AboutDataHolder;
import com.alridex.veda.interfaces.BusRoutesInterface;
import com.alridex.veda.interfaces.CalendarDataHolder;
import com.alridex.veda.interfaces.EventDataHolder;
import com.alridex.veda.interfaces.GalleryDataHolder;
import com.alridex.veda.interfaces.HomeDataHolder;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.interfaces.NotificationDataHolder;
import com.alridex.veda.interfaces.StaffDataHolder;
import com.alridex.veda.interfaces.ThemeHolder;
import com.alridex.veda.interfaces.TimelineDataHolder;
import com.alridex.veda.interfaces.UpdateDataHolder;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.json.GetUpdateData;
import com.alridex.veda.menu.MenuDisplayRequest;
import com.alridex.veda.model.TimelineSettingModel;
import com.alridex.veda.services.CalendarServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity implements ForceUpdateClass.ForceUpdateListener {
    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private ImageView splashScreenIV;
    /**
     * Filled by UpdateData with each "request_on" value of the update response and then read by
     * its request thread; being a field, it keeps its entries for the life of the activity.
     */
    private List<String> updateRequestList = new ArrayList<>();
    /**
     * Set from the update response's "date" and written to "appUpdateDate" only after every
     * changed section has been stored.
     */
    private String appLastUpdateDate = " ";
    private ForceUpdateClass forceUpdateClass;

    /**
     * The request callbacks count this down, possibly on other threads, and the waiting thread in
     * fetchAppData blocks on it until all ten have arrived.
     */
    final CountDownLatch countDownLatch = new CountDownLatch(10); // one count per data request made in fetchAppData

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before preferences are read and before any network work starts.
        new UserUtil().repairUserJson(SplashScreen.this);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The activity is passed twice: as the context and as the listener that receives
        // onUpdateFailed.
        forceUpdateClass = new ForceUpdateClass(this, this);

        previousFlowOfApp();

    }

    private void previousFlowOfApp() {
        // Launch routing is saved before the connectivity check, so it is recorded on both the
        // online and the offline path.
        determineNotification();
        setTimelineSettings();
        Utilities utilities = new Utilities(SplashScreen.this);
        // The offline branch never calls setContentView or initializeView, so splashScreenIV stays
        // null there and no dialog is shown.
        if (utilities.hasInternetConnection()) {
            setContentView(R.layout.activity_splash);
            setFullScreen();
            initializeView();
            showPDialog();
            // check Wi-Fi
            if (isWifiConnected()) {
                forceUpdateClass.checkIsUpdateAvailable();
            } else {
                newPathForForceUpdate();
            }

        } else {
            startingAppOffLine();
        }
    }

    private void newPathForForceUpdate() {
        // Fired on every online launch before the first-run branch, so on a first run the calendar
        // is requested here and again in fetchAppData, and its alarms are reset by both.
        new BasicDataJson().calendarJsonRequest(new CalendarDataHolder() {
            @Override
            public void setCalendarDataHolder(String calendarData) {
                // store the calendar data for notification
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("calendarResponse", calendarData);
                editor.apply();
                // cancel all local notifications set, then schedule an alarm
                rescheduleCalendarAlarms(calendarData);
            }
        });

        // Only the key's presence matters; its value is never read. The key is written only after
        // a complete first sync.
        if (sharedPreferences.contains("firstRun")) { // app not used for the first time
            updateAppData();
        } else {  // app is being used for the first time
            fetchAppData();
        }
    }

    private void setFullScreen() {
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void determineNotification() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Bundle extras = getIntent().getExtras();
        // Three outcomes: extras with pushNotification equal to "pushNotification" store true, the
        // notificationId and the notificationType as the target; any other extras, or none, store
        // false and "notification".
        if (extras != null) {
            String notificationType = extras.getString("notificationType");
            String notifyBy = extras.getString("pushNotification");
            String notificationId = extras.getString("notificationId");
            // A missing pushNotification extra is null and falls to the else branch instead of
            // throwing.
            if (notifyBy != null && notifyBy.equals("pushNotification")) {
                editor.putBoolean("newPushNotification", true);
                editor.putString("pushNotificationId", notificationId);
                editor.putString("directActivityTo", notificationType);
                editor.apply();
            } else {
                editor.putBoolean("newPushNotification", false); // receive through bottom nav
                editor.putString("directActivityTo", "notification");
                editor.apply();
            }
        } else {
            editor.putBoolean("newPushNotification", false);
            editor.putString("directActivityTo", "notification");
            editor.apply();
        }
    }

    private void showPDialog() {
        // Shown only on the online path and dismissed only from onDestroy through hidePDialog.
        progressDialog = new ProgressDialog(SplashScreen.this);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(SplashScreen.this, 2131231014));
        progressDialog.setMessage(getResources().getString(R.string.settingThings));
        progressDialog.show();
    }


    private void hidePDialog() {
        // Nulling the field after dismissing makes a second call a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void fetchAppData() {
        // One editor is shared by every callback below; each commit or apply writes whatever edits
        // the editor holds at that moment, including edits queued by other callbacks.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        Thread appData = new Thread() {
            @Override
            public void run() { /*
                                 * get App home data
                                 * */
                new BasicDataJson().homeJsonRequest(new HomeDataHolder() {
                    @Override
                    public void setHomeDataHolder(String homeData) {
                        editor.putString("homeDataResponse", homeData);
                        editor.apply();
                        // saveHomeData stores splashPath through apply, which updates the
                        // in-memory preferences at once, so setSplashScreen on the next line
                        // already reads the new path.
                        saveHomeData(homeData);
                        setSplashScreen();
                        countDownLatch.countDown();
                    }
                });
                /*
                * get App Theme data
                * */
                new BasicDataJson().themeJsonRequest(new ThemeHolder() {
                    @Override
                    public void setThemeDataHolder(String appTheme) {
                        editor.putString("themeResponse", appTheme);
                        editor.commit();
                        // Derives primaryColor and backgroundColor from the theme JSON,
                        // substituting defaults for blank or "null" values.
                        getThemeDataFromJson(appTheme);
                        countDownLatch.countDown();
                    }
                });
                // update about data
                new BasicDataJson().aboutJsonRequest(new AboutDataHolder() {
                    @Override
                    public void setAboutDataHolder(String aboutData) {
                        editor.putString("aboutResponse", aboutData);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });
                // update event data
                new BasicDataJson().eventJsonRequest(new EventDataHolder() {
                    @Override
                    public void setEventDataHolder(String eventData) {
                        editor.putString("eventResponse", eventData);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });
                // update gallery
                new BasicDataJson().galleryJsonRequest(new GalleryDataHolder() {
                    @Override
                    public void setGalleryDataHolder(String galleryData) {
                        editor.putString("galleryResponse", galleryData);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });

                new BasicDataJson().calendarJsonRequest(new CalendarDataHolder() {
                    @Override
                    public void setCalendarDataHolder(String calendarData) {
                        editor.putString("calendarResponse", calendarData);
                        editor.commit();

                        // cancel all local notifications set, then schedule an alarm
                        rescheduleCalendarAlarms(calendarData);


                        countDownLatch.countDown();
                    }
                });

                new BasicDataJson().timelineJsonRequest(new TimelineDataHolder() {
                    @Override
                    public void setTimelineDataHolder(String timelineData) {
                        editor.putString("timelineResponse", timelineData);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });

                // The preference key comes back with the data, so BasicDataJson, not this class,
                // chooses where the notifications are stored.
                new BasicDataJson().notificationJsonRequestSplash(getApplicationContext(), new NotificationDataHolder() {
                    @Override
                    public void setNotificationDataHolder(String prefsKey, String notificationData) {
                        editor.putString(prefsKey, notificationData);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });

                new BasicDataJson().staffJsonRequest(new StaffDataHolder() {
                    @Override
                    public void setStaffDataHolder(String staffData) {
                        editor.putString("staffResponse", staffData);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });

                // Here the successful flag is not checked, so whatever string arrives is stored;
                // the update path stores routes only when the flag is "true".
                new BasicDataJson().busRoutesJsonRequest(new BusRoutesInterface() {
                    @Override
                    public void setBusRoutesInterface(String successful, String busRoutes) {
                        editor.putString("busRoutesResponse", busRoutes);
                        editor.commit();
                        countDownLatch.countDown();
                    }
                });

                // request the menu display settings, then open the dashboard
                new MenuDisplayRequest().menuDisplayRequest(getApplicationContext(), new JsonResponseHolder() {
                    @Override
                    public void onResponse(String response, String status) {
                        if (!SplashScreen.this.isFinishing()) {
                            Intent intent = new Intent(SplashScreen.this, Dashboard.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        };
        // Started before appData, so it is already waiting when the request callbacks begin
        // counting down.
        new Thread() {
            @Override
            public void run() {
                try {
                    countDownLatch.await();
                    // Stores the current GMT time under "appUpdateDate", the same key the update
                    // path later fills with the server's date.
                    setAppUpdateDate();
                    // Written only after all ten responses are stored, so if the app is closed
                    // mid-sync the next launch repeats the full first-run download; commit makes
                    // the write synchronous before Dashboard opens.
                    editor.putString("firstRun", "First Run");
                    editor.commit();
                    if (!SplashScreen.this.isFinishing()) {
                        startActivity(new Intent(SplashScreen.this, Dashboard.class));
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        appData.start();
    }

    private void updateAppData() {
        // Shows the splash image stored by an earlier run straight away, while the update check is
        // still pending.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // first set the splash screen
        setSplashScreen();
        UpdateData(new UpdateDataStatus() {
            @Override
            public void setUpdateDataStatus(String status) {
                // Every path of UpdateData that does not finish the activity reports "true", so in
                // practice this branch is always taken.
                if (status.equals("true")) {
                    // request the menu display settings, then open the dashboard
                    new MenuDisplayRequest().menuDisplayRequest(getApplicationContext(), new JsonResponseHolder() {
                        @Override
                        public void onResponse(String response, String status) {
                            if (!SplashScreen.this.isFinishing()) {
                                Intent intent = new Intent(SplashScreen.this, Dashboard.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Reached both with no connection and when the home response is "no-data"; without a stored
     * first run the screen stays open with only a warning toast.
     */
    private void startingAppOffLine() {
        if (sharedPreferences.contains("firstRun")) {
            startActivity(new Intent(SplashScreen.this, Dashboard.class));
            finish();
        } else {
            Utilities.CustomToast.show(getResources().getString(R.string.appFirstUse), Utilities.CustomToast.WARNING);
        }
    }

    private void UpdateData(final UpdateDataStatus updateDataStatus) {
        new GetUpdateData().updateJsonData(SplashScreen.this, new UpdateDataHolder() {
            @Override
            public void setUpdateDataHolder(String updateData) {
                // "no_data" leads to a cached-data launch only when a first sync has completed;
                // otherwise the activity simply closes.
                if (updateData.equals("no_data")) {
                    if (sharedPreferences.contains("firstRun")) {
                        updateDataStatus.setUpdateDataStatus("true");
                    } else {
                        finish();
                    }
                } else {
                    try {
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        JSONObject jsonObject = new JSONObject(updateData);
                        String status = jsonObject.getString("status");
                        // Example: message [{"request_on":"home"},{"request_on":"theme"}] gives a
                        // latch of 2, the home and theme requests are sent, and once both respond
                        // the response's date is saved and the status goes to "true".
                        if (status.equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("message");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                updateRequestList.add(jsonObject1.getString("request_on"));
                            }
                            appLastUpdateDate = jsonObject.getString("date");

                            // Sized after the loop so that there is one count per listed section;
                            // an empty message array gives a count of zero, so the waiting thread
                            // saves the date and continues immediately.
                            final CountDownLatch updateCountDownLatch = new CountDownLatch(updateRequestList.size());

                            Thread appData = new Thread() {
                                @Override
                                public void run() {
                                    // This loop only sends the requests; their callbacks arrive
                                    // later and count the latch down as each finishes.
                                    for (int j = 0; j < updateRequestList.size(); j++) {
                                        String field = updateRequestList.get(j);
                                        switch (field) {
                                            case "about":
                                                new BasicDataJson().aboutJsonRequest(new AboutDataHolder() {
                                                    @Override
                                                    public void setAboutDataHolder(String aboutData) {
                                                        editor.putString("aboutResponse", aboutData);
                                                        editor.commit();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "album":
                                                new BasicDataJson().galleryJsonRequest(new GalleryDataHolder() {
                                                    @Override
                                                    public void setGalleryDataHolder(String eventData) {
                                                        editor.putString("galleryResponse", eventData);
                                                        editor.commit();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "calendar":
                                                new BasicDataJson().calendarJsonRequest(new CalendarDataHolder() {
                                                    @Override
                                                    public void setCalendarDataHolder(String calendarData) {
                                                        editor.putString("calendarResponse", calendarData);
                                                        editor.commit();
                                                        // cancel all local notifications set, then schedule notification
                                                        rescheduleCalendarAlarms(calendarData);
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "event_list":
                                                new BasicDataJson().eventJsonRequest(new EventDataHolder() {
                                                    @Override
                                                    public void setEventDataHolder(String eventData) {
                                                        editor.putString("eventResponse", eventData);
                                                        editor.commit();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "home":
                                                new BasicDataJson().homeJsonRequest(new HomeDataHolder() {
                                                    @Override
                                                    public void setHomeDataHolder(String homeData) {
                                                        editor.putString("homeDataResponse", homeData);
                                                        // Applied rather than committed because saveHomeData
                                                        // and setSplashScreen immediately read and rewrite
                                                        // the same home data.
                                                        editor.apply();
                                                        saveHomeData(homeData);
                                                        setSplashScreen();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "theme":
                                                new BasicDataJson().themeJsonRequest(new ThemeHolder() {
                                                    @Override
                                                    public void setThemeDataHolder(String appTheme) {
                                                        // Parsed before being stored; the parse writes its
                                                        // own colors even if the raw JSON store fails.
                                                        getThemeDataFromJson(appTheme);
                                                        editor.putString("themeResponse", appTheme);
                                                        editor.commit();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "staffList":
                                                new BasicDataJson().staffJsonRequest(new StaffDataHolder() {
                                                    @Override
                                                    public void setStaffDataHolder(String staffData) {
                                                        editor.putString("staffResponse", staffData);
                                                        editor.apply();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "timeline":
                                            // Both section names trigger the same timeline request
                                            // and store to the same key.
                                            case "timelineV2":
                                                new BasicDataJson().timelineJsonRequest(new TimelineDataHolder() {
                                                    @Override
                                                    public void setTimelineDataHolder(String timelineData) {
                                                        editor.putString("timelineResponse", timelineData);
                                                        editor.commit();
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            case "busRoutes":
                                                new BasicDataJson().busRoutesJsonRequest(new BusRoutesInterface() {
                                                    @Override
                                                    public void setBusRoutesInterface(String successful, String busRoutes) {
                                                        if (successful.equals("true")) {
                                                            editor.putString("busRoutesResponse", busRoutes);
                                                            editor.commit();
                                                        }
                                                        //else: keep the previously stored routes
                                                        updateCountDownLatch.countDown();
                                                    }
                                                });
                                                break;
                                            // Section names this switch does not know still count
                                            // down, so the latch can reach zero.
                                            default:
                                                updateCountDownLatch.countDown();
                                        }
                                    }
                                }
                            };
                            appData.start();

                            Thread apiCall = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // If interrupted, neither the date nor the status is
                                        // reported, so the stored update date is left unchanged
                                        // and Dashboard is not opened.
                                        updateCountDownLatch.await();
                                        editor.putString("appUpdateDate", appLastUpdateDate);
                                        editor.commit();
                                        updateDataStatus.setUpdateDataStatus("true");
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            apiCall.start();

                        } else { // status false
                            // A false status means nothing changed on the server, so the cached
                            // data is used as is.
                            updateDataStatus.setUpdateDataStatus("true");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response is treated the same way: the app continues with
                        // whatever is cached.
                        updateDataStatus.setUpdateDataStatus("true");
                    }
                }
            }
        });
    }

    private void setAppUpdateDate() {
        // Locale.US keeps the digits and separators fixed whatever the device locale, and the GMT
        // zone makes the stored time independent of the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String dateTime = sdf.format(new Date());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appUpdateDate", sdf.format(new Date()));
        editor.apply();
    }

    private void initializeView() {
        splashScreenIV = findViewById(R.id.splashImage);
    }

    private void saveHomeData(String jsonString) {
        // "no-data" (with a hyphen) is a different sentinel from the update path's "no_data", and
        // it sends the app down the offline path instead of parsing.
        if (!jsonString.equals("no-data")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String splashPath = jsonObject.getString("splash");
                String logoPath = jsonObject.getString("logo");
                // glide the image
                Glide.with(getApplicationContext()).load(splashPath).into(splashScreenIV);
                JSONArray jsonArray = jsonObject.getJSONArray("section");
                List<String> sectionList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String section = jsonArray.getString(i);
                    sectionList.add(section);
                }
                // create comma separated list of String
                StringBuilder builder = new StringBuilder();
                for (String s : sectionList) {
                    // Each section is followed by a comma, so ["news","events"] becomes
                    // "news,events," and an empty array becomes "".
                    builder.append(s).append(",");
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("splashPath", splashPath);
                editor.putString("logo", logoPath);
                editor.putString("sectionList", builder.toString());
                editor.putString("homeDataResponse", jsonString);
                editor.apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            startingAppOffLine();
        }
    }

    private void setSplashScreen() {
        // With no stored path, the single-space default is passed to Glide.
        String splashPath = sharedPreferences.getString("splashPath", " ");
        Glide.with(getApplicationContext()).load(splashPath).into(splashScreenIV);
    }

    private void getThemeDataFromJson(String themeData) {
        try {
            JSONObject jsonObject = new JSONObject(themeData);
            String primaryColor = jsonObject.getString("primary_color");
            String backgroundColor = jsonObject.getString("background_color");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The checks ignore case, so "", "null" and "NULL" all fall back to the default color;
            // any other string is stored as received.
            if (!primaryColor.equalsIgnoreCase("") && !primaryColor.equalsIgnoreCase("null"))
                editor.putString("primaryColor", primaryColor);
            else
                editor.putString("primaryColor", "#3F51B5");
            if (!backgroundColor.equalsIgnoreCase("") && !backgroundColor.equalsIgnoreCase("null"))
                editor.putString("backgroundColor", backgroundColor);
            else
                editor.putString("backgroundColor", "#03A7E9");
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing key or unparsable JSON resets both colors to the same defaults as the
            // blank case.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("primaryColor", "#3F51B5");
            editor.putString("backgroundColor", "#03A7E9");
            editor.apply();
        }
    }

    public void cancelAllAlarm() {
        // Alarms are matched by an intent aimed at CalendarServices, the service the calendar
        // alarms are tied to.
        AlarmUtils.cancelAllAlarms(SplashScreen.this, new Intent(SplashScreen.this, CalendarServices.class));
    }

    // Cancels every calendar alarm already set, then schedules new ones from calendarData,
    // except for app 161.
    private void rescheduleCalendarAlarms(String calendarData) {
        // Cancelling before scheduling means only alarms built from the latest calendar data
        // remain.
        cancelAllAlarm();
        if (!AppConstants.appId.equalsIgnoreCase("161"))
            new ScheduleAlarmTask().execute(calendarData); // initializing task for alarm
    }

    /**
     * Static, so the task holds no reference to the activity; scheduling runs on a background
     * thread with the calendar JSON as its only argument.
     */
    static class ScheduleAlarmTask extends AsyncTask<String, Boolean, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            CalenderNotificationUtil.ScheduleAlarm.scheduleAlarm(strings[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // before executing the background work

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //after the execution of the background work
        }
    }


    /**
     * Lets UpdateData hand control back to updateAppData once its asynchronous work ends; the only
     * value ever passed is "true".
     */
    interface UpdateDataStatus {
        void setUpdateDataStatus(String status);
    }

    private void setTimelineSettings() {
        // Runs on every launch, online or offline, before connectivity is checked.
        new TimelineSettingModel().setChecked(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the splash screen open.
        if (requestCode == 505 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before teardown keeps the dialog from staying attached to the window of a
        // destroyed activity.
        hidePDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the update checker only if the field has been cleared; onCreate already sets
        // it.
        if (forceUpdateClass == null)
            forceUpdateClass = new ForceUpdateClass(this, this);
    }

    @Override
    public void onUpdateFailed() {
        // A failed update check continues with data sync exactly as a non-Wi-Fi launch does.
        newPathForForceUpdate();
    }

    // is wifi connected
    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Only the currently active network counts; a missing connectivity service or no
            // active network both give false.
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }
}
