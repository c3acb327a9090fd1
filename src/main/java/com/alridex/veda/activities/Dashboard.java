/*
 * Runs the app's main screen: four tab pages (Home, Notifications, Calendar, Menu) in a ViewPager,
 * each shown as a custom tab cell that is tinted with the primary color read from shared
 * preferences. onCreate reads preferences, applies the locale and status bar color, and builds the
 * pager and tabs. It then acts on any pending push notification tap, clears the launcher badge,
 * caches calendar settings, and refreshes the student profile. The profile response is logged to
 * Crashlytics, and its valid_till date either logs the user out or schedules an expiry alarm.
 * While the activity is started, a local broadcast receiver turns incoming pushes into dialogs.
 * The methods share prefs, editor, userName, primaryColor and the last-selected tab views.
 */
package com.alridex.veda.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.DashboardViewPagerAdapter;
import com.alridex.veda.assignments.AssignmentActivity;
import com.alridex.veda.day_report.DayReportActivity;
import com.alridex.veda.fragment.Home;
import com.alridex.veda.fragment.Menu;
import com.alridex.veda.fragment.NotificationFragmentV2;
import com.alridex.veda.fragment.calendar.CalendarFragment;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.LocaleHelper;
import com.alridex.veda.helper.LoginValidateAlarmUtils;
import com.alridex.veda.helper.NonSwipeAbleViewPager;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.interfaces.CalendarDataHolder;
import com.alridex.veda.interfaces.ProfileDataHolder;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.json.ProfileJson;
import com.alridex.veda.model.Student;
import com.alridex.veda.notes.NotesActivity;
import com.alridex.veda.online_classs.OnlineClassActivity;
import com.alridex.veda.records.RecordsActivity;
import com.alridex.veda.services.LogOutValidationService;
import com.microsoft.clarity.Clarity;
import com.microsoft.clarity.ClarityConfig;
import com.microsoft.clarity.models.ApplicationFramework;
import com.microsoft.clarity.models.LogLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

/*
 *  Shows the dashboard of user:-
 * with bottom navigation which has items:-
 *  HOME,NOTIFICATION,CALENDAR,MENU
 *
 */

public class Dashboard extends AppCompatActivity{

    String TAG ="DASH";
    private TabLayout mTabLayout;
    private NonSwipeAbleViewPager mViewPager;
    /**
     * Icon order must match the fragment order in setupViewPager: index 0 is Home, 1
     * Notifications, 2 Calendar and 3 Menu.
     */
    private int[] tabIcons = {
            R.mipmap.ic_home,
            R.mipmap.ic_notification,
            R.mipmap.ic_calendar,
            R.mipmap.ic_other

    };
    /**
     * Color string read by getThemeColor and passed to Color.parseColor in several places; it
     * stays empty when the preference is unset.
     */
    private String primaryColor;
    private SharedPreferences prefs;
    /**
     * One editor, shared by every method; each write batch is followed by apply().
     */
    private SharedPreferences.Editor editor;
    DashboardViewPagerAdapter dashboardViewPagerAdapter;


    /**
     * Icon and title of the tab currently tinted with primaryColor, kept so onPageSelected can
     * turn them grey again before tinting the newly selected tab.
     */
    private ImageView lastSelectedView;
    private TextView lastSelectedTextView;

    /**
     * Suffix for per-user preference keys such as "loggedIn", "notificationResponse" and
     * "unreadNotification", so each stored student keeps separate flags.
     */
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        initializeClarity();
        // prefs and editor must exist before setLanguage, getThemeColor and every later step that
        // reads or writes preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.apply();
        setLanguage();
        // Must run before setStatusBarColor and setUpTabLayout, because both of them parse
        // primaryColor.
        getThemeColor();

        // Read before setUpTabLayout, because setUpTabWithIcons builds the unread-badge key from
        // it.
        userName = prefs.getString("userName","");

        dashboardViewPagerAdapter = new DashboardViewPagerAdapter(getSupportFragmentManager());

        // Order matters: the views must be found before the adapter is attached, and the adapter
        // must be attached before setUpTabLayout, which calls getTabAt(0..3).
        // checkIfNotificationDialogClicked comes last so that switching pages fires the listener
        // added in setUpTabLayout.
        setStatusBarColor();
        initializeViews();
        setupViewPager(mViewPager);
        setUpTabLayout();
        checkIfNotificationDialogClicked();

        // Clears the count on the launcher icon and the stored badge_count, so opening the
        // dashboard counts as seeing pending pushes.
        ShortcutBadger.removeCount(getApplicationContext());
        editor.remove("badge_count");
        editor.apply();

        // The calendar settings response is stored raw under "calender_response_setting" for other
        // screens to read. The callback uses its own editor because it arrives later.
        new BasicDataJson().calendarJsonSettingsRequest(new CalendarDataHolder() {
            @Override
            public void setCalendarDataHolder(String response) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("calender_response_setting", response);
                editor.apply();
            }
        });

        /*
        *Get Profile Information of student
        * */
        if (prefs.getBoolean("loggedIn"+userName,false))
        {
           // Refreshes the profile only when the per-user logged-in flag is set.
           updateStudentInformation();
        }
        else {
            // The Dashboard is not finished here, so it stays below LogIn on the back stack.
            Intent intent = new Intent(this,LogIn.class);
            startActivity(intent);

        }

    }

    private void initializeClarity() {
        ClarityConfig clarityConfig = new ClarityConfig("YOUR_CLARITY_PROJECT_ID",null, LogLevel.None,false,true, Collections.singletonList("*"),
        ApplicationFramework.Native,Collections.emptyList(),Collections.emptyList(),false,null
        );
        // Uses the application context, so the Clarity setup is not bound to this activity's
        // lifetime.
        Clarity.initialize(getApplicationContext(),clarityConfig);
    }

    /*
     *Code for setting color of status bar
     * inside try and catch block to prevent app crash in case when color is empty
     * */
    private void setStatusBarColor()
    {
        // Color.parseColor("") throws StringIndexOutOfBoundsException. The catch keeps an empty
        // primaryColor from stopping onCreate, and the status bar then keeps its default color.
        try {
            Window window = getWindow();
            int primColor = Color.parseColor(primaryColor);

            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(primColor);
        }
        catch (StringIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }

    }


    /*
    *  SetUp Tab Layout of Dashboard
    * */
    private void setUpTabLayout()
    {
        // Creates one tab per adapter page, so the adapter must already hold all four fragments.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabTextColors(Color.parseColor("#aeaeae"), Color.RED);

        /**
         * User primaryColor color for selecting tab icon
         */

        Utilities.showDebug("primaryColor",primaryColor);
        // The selected-tab underline uses the same primaryColor as the tinted icon and title.
        try {
            mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(primaryColor));
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // Custom tab cells must exist before the block below reads getCustomView().
        setUpTabWithIcons();

        try {
            // The pager starts on page 0, so Home is tinted as the initial selection and recorded
            // as the last selected tab. The catch covers a missing custom view if
            // setUpTabWithIcons failed.
            View tabOne = mTabLayout.getTabAt(0).getCustomView();
            final ImageView homeImageView = (ImageView) tabOne.findViewById(R.id.tabImage);
            TextView homeTextView = (TextView)tabOne.findViewById(R.id.title);
            homeTextView.setTextColor(Color.parseColor(primaryColor));
            homeImageView.setColorFilter(Color.parseColor(primaryColor));

            lastSelectedView = homeImageView;
            lastSelectedTextView = homeTextView;

        }catch (Exception e){
            e.printStackTrace();
        }


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position)
            {
                // The last selected view is null only when the initial Home tinting above failed,
                // so there is nothing to turn grey.
                if (lastSelectedView !=null)
                {
                    lastSelectedView.setColorFilter(Color.parseColor("#aeaeae"));
                    lastSelectedTextView.setTextColor(Color.parseColor("#aeaeae"));
                }

                View tab = mTabLayout.getTabAt(position).getCustomView();
                ImageView imageView = (ImageView) tab.findViewById(R.id.tabImage);
                imageView.setColorFilter(Color.parseColor(primaryColor));
                TextView tabTextView = (TextView)tab.findViewById(R.id.title);
                tabTextView.setTextColor(Color.parseColor(primaryColor));
                lastSelectedTextView = tabTextView;

                lastSelectedView = imageView;

                // Selecting Notifications (position 1) marks them as seen. The current
                // notificationResponse is copied into oldNotificationResponse, the per-user unread
                // flag is cleared, and the badge is hidden.
                if (position == 1)
                {
                    String notificationResponse = prefs.getString("notificationResponse"+userName,"");

                    editor.putString("oldNotificationResponse"+userName,notificationResponse);
                    editor.putBoolean("unreadNotification"+userName,false);
                    editor.apply();
                    TextView badge = tab.findViewById(R.id.tabText);
                    badge.setVisibility(View.GONE);

                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /*
    * This method checks if user came from outside such as notification dialogue
    * If yes sets the page to above selected activity
    *@return void
    **/
    private void checkIfNotificationDialogClicked()
    {
        // The flag is set outside this class when a push is opened. It is cleared first so that a
        // later recreation of the activity does not redirect again.
        if (prefs.getBoolean("newPushNotification",false))
        {
            editor.putBoolean("newPushNotification",false);
            editor.apply();

            /*
            *String directActivityTo contains activity name that the activity should move to.
            */


            /*
            *In case selected push notification is of the student that is not in actual data
            * first find the selected student from the list and select it
            * then after move to directed activity which was send.
            * */
            ifStudentExists(prefs.getString("pushNotificationUser",""));
            // With no stored target, the default "notification" opens the Notifications tab.
            String type = prefs.getString("directActivityTo","notification");
            Utilities.showDebug("type",type);
            // Runs after ifStudentExists, so the target screen opens for the student the push
            // belongs to.
            directToActivity(type);


        }

    }

    private void directToActivity(String type)
    {
        // Read once. Every case except events, notification and the default opens its screen only
        // when this flag is true, and otherwise does nothing.
        boolean logedin = prefs.getBoolean("loggedIn"+userName,false);
        switch (type)
        {
            case "homework":

                if (logedin)
                {
                    Intent intent = new Intent(this,Homework.class);
                    startActivity(new Intent(intent));
                }
                break;


            case "appreciation":

                if (logedin)
                {
                    Intent intent = new Intent(this,Appreciation.class);
                    // Screens opened from a push get the stored push id and identifier "1".
                    // Homework and Events receive no extras.
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);

                }

                break;

            case "events":

                Intent intent1 = new Intent(this,Events.class);
                startActivity(intent1);
                break;

            case "day_report":

                if (logedin) {
                    Intent intent = new Intent(this, DayReportActivity.class);
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);

                }
                break;


            case "reading_material":

                if (logedin) {
                    Intent intent = new Intent(this, NotesActivity.class);
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);

                }
                break;

            case "assignment":

                if (logedin) {
                    Intent intent = new Intent(this, AssignmentActivity.class);
                    // AssignmentActivity also needs typeNotesOrAssignment set to "assignments".
                    intent.putExtra("typeNotesOrAssignment","assignments");
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);
                }
                break;

            case "records":
                if (logedin)
                {
                    Intent intent = new Intent(this, RecordsActivity.class);
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);
                }
                break;


            case "suggestion":

                if (logedin)
                {
                    Intent intent = new Intent(this, Complain.class);
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);
                }
                break;


            case "online_class":

                if (logedin)
                {
                    Intent intent = new Intent(this, OnlineClassActivity.class);
                    intent.putExtra("notificationId",prefs.getString("pushNotificationId",""));
                    intent.putExtra("identifier","1");
                    startActivity(intent);
                }
                break;


            case "notification":

                // Switching from page 0 fires onPageSelected(1), which also clears the unread flag
                // and hides the badge.
                mViewPager.setCurrentItem(1);

                break;


            default:
                // Any unknown type falls back to the Home tab.
                mViewPager.setCurrentItem(0);
                break;
        }

    }




    /**
     * The parameter shadows the userName field. Usernames are gathered first, and then the list is
     * scanned again to find the matching student. An empty name or no match leaves the current
     * student unchanged. With duplicate usernames, setCurrentStudent runs once per match and the
     * last one wins.
     */
    private void ifStudentExists(String userName)
    {

        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(getApplicationContext());
        List<Student> student_lists = studentAccountHelper.getStudentList();
        List<String> allUserList = new ArrayList<>();
        for (int i = 0; i < student_lists.size(); i++)
        {
            String user = student_lists.get(i).getUserName();
            allUserList.add(user);

        }

        if (allUserList.contains(userName))
        {
            for(int j = 0; j< student_lists.size(); j++)
            {
                Student student = student_lists.get(j);
                if (student.getUserName().equals(userName))
                {
                    new UserUtil().setCurrentStudent(this,student.getStudentDetails(),false);

                }
            }
        }


    }

    /*
    * This receiver is used to receive push notifications.
    * Notification received only when the application activity is running.
    * */

    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No dialog is built for an activity that is already finishing, since showing one
            // there would fail.
            if (!Dashboard.this.isFinishing()) {
                final String title = intent.getStringExtra("title");
                final String message = intent.getStringExtra("message");
                final String type = intent.getStringExtra("type");
                // Extras "title", "message" and "type" come from the sender. The type decides
                // which button the dialog shows.
                showPushNotification(type,title,message);

            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is also removed in onPause and registered again in onResume, so a pause
        // followed by a resume without a stop still shows push dialogs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }

    @Override
    public void onBackPressed() {

        // Back leaves the activity only from Home. From any other tab it returns to Home first.
        if (mViewPager.getCurrentItem() == 0)
        {
            super.onBackPressed();
        }else
            {
            mViewPager.setCurrentItem(0);
        }
    }

    private void getThemeColor()
    {
        // Empty when no theme color has been stored.
        primaryColor = prefs.getString("primaryColor","");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter's action string must match the action used by whoever sends the local broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
    }

    ///initialize Uis
    private void initializeViews() {
        mTabLayout = (TabLayout) findViewById(R.id.dashboardTabLayout);
        mViewPager = findViewById(R.id.dashboardViewPager);

    }

    //Setting View pager forDashboard
    private void setupViewPager(final ViewPager viewPager) {
        /*Adding different tab fragments*/
        dashboardViewPagerAdapter.addFragment(new Home());
        // Add order defines page positions 0 to 3, which tabIcons, directToActivity and
        // onPageSelected all rely on.
        dashboardViewPagerAdapter.addFragment(new NotificationFragmentV2());
        dashboardViewPagerAdapter.addFragment(new CalendarFragment());
        dashboardViewPagerAdapter.addFragment(new Menu());

        // Attached after all four fragments are added, so the adapter's count is 4 when tabs are
        // created.
        viewPager.setAdapter(dashboardViewPagerAdapter);

    }

    //setup values of Tab items
    private void setUpTabWithIcons() {
        try {

            LinearLayout tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_cell, null);
            ImageView imageView = (ImageView) tabOne.findViewById(R.id.tabImage);
            // The Home icon gets no grey filter here, because setUpTabLayout tints it with
            // primaryColor as the initial selection.
            imageView.setImageResource(tabIcons[0]);
            TextView homeTextView = (TextView)tabOne.findViewById(R.id.title);
            homeTextView.setText("Home");

            mTabLayout.getTabAt(0).setCustomView(tabOne);


            LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_cell, null);
            ImageView tabImageView = (ImageView) tabTwo.findViewById(R.id.tabImage);
            // Non-selected tabs start grey (#aeaeae), the same color onPageSelected restores.
            tabImageView.setColorFilter(Color.parseColor("#aeaeae"));

            TextView notificationText = (TextView)tabTwo.findViewById(R.id.title);
            notificationText.setText("Notifications");

            TextView badge = tabTwo.findViewById(R.id.tabText);
            try {
                // The badge shows only when this user's unread flag is set and the count is above
                // zero. The count key is not suffixed with userName, so it is shared by all
                // students.
                if (prefs.getBoolean("unreadNotification"+userName,false))
                {
                    int unread = prefs.getInt("unreadNotificationCount",0);
                    if (unread>0) {
                        badge.setText(String.valueOf(unread));
                        badge.setTextColor(Color.WHITE);
                        badge.setVisibility(View.VISIBLE);
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
            tabImageView.setImageResource(tabIcons[1]);
            mTabLayout.getTabAt(1).setCustomView(tabTwo);

            // tabFour is the third tab, at position 2.
            LinearLayout tabFour = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_cell, null);
            ImageView calenderImage = (ImageView) tabFour.findViewById(R.id.tabImage);
            calenderImage.setImageResource(tabIcons[2]);
            TextView calenderText = (TextView)tabFour.findViewById(R.id.title);
            calenderText.setText("Calendar");
            calenderImage.setColorFilter(Color.parseColor("#aeaeae"));
            mTabLayout.getTabAt(2).setCustomView(tabFour);

            LinearLayout tabFive = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab_cell, null);
            ImageView menuImage = (ImageView) tabFive.findViewById(R.id.tabImage);
            menuImage.setImageResource(tabIcons[3]);
            TextView menuText = (TextView)tabFive.findViewById(R.id.title);
            menuText.setText("Menu");
            menuImage.setColorFilter(Color.parseColor("#aeaeae"));
            mTabLayout.getTabAt(3).setCustomView(tabFive);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Shows push notification in dialog
     * @param type type of push notification
     * @param title title of push notification
     * @param message message of push notification
     */
    private void showPushNotification(String type, String title, final String message)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomAlertDialog_Notification);
        builder.setTitle(title);
        builder.setMessage(message);
           // Only online_class pushes get a "View" action. Any other type gets a dismiss button
           // that just closes the dialog.
           if (type.equalsIgnoreCase("online_class"))
           {
               builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id)
                   {

                       // Already on Home: fragment 0 of the manager is cast to Home and its
                       // onResume is called directly to refresh it. A failed cast is caught and
                       // printed.
                       if (mViewPager.getCurrentItem() == 0)
                       {
                           FragmentManager manager = getSupportFragmentManager();
                           try {
                               Home home = (Home)manager.getFragments().get(0);
                               if (home instanceof Home)
                               {
                                   home.onResume();

                               }

                           }catch (Exception e)
                           {
                               e.printStackTrace();
                           }

                       }else
                       {
                           // On another tab, the action only switches the pager to Home.
                           mViewPager.setCurrentItem(0);

                       }

                   }
               });
           }else
           {
               builder.setPositiveButton(getResources().getString(R.string.dismiss), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id)
                   {

                   }
               });
           }


        builder.create().show();


    }


    // getting value language preference
    private void setLanguage()
    {
        // A local prefs lookup, separate from the field, so this step does not depend on onCreate
        // having set it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if(prefs.contains("selectedLanguage"))
        {
            String language = prefs.getString("selectedLanguage","");
            LocaleHelper.onCreate(this, language);

        }else
        {
            // With no stored choice, English is applied.
            String language = "en";
            LocaleHelper.onCreate(this, language);
        }
    }

    /*
    *Get Profile Information of student
    * */

    private void updateStudentInformation()
    {

        Utilities utilities =new Utilities(getApplicationContext());
        // Without a connection, neither the profile refresh nor the birthday scheduling at the end
        // of this method runs.
        if(utilities.hasInternetConnection())
        {
            final String app_user_id = prefs.getString("app_user_id", "");
            final String student_id = prefs.getString("studentId", "");
            final String public_key = prefs.getString("publicKey", "");
            final String deviceToken = prefs.getString("device_token", "");
            // Credentials come from prefs and default to empty strings. The callback arrives
            // later, when the request completes.
            new ProfileJson().getUserProfileFromServer(public_key, app_user_id, student_id, deviceToken,new ProfileDataHolder() {
                @SuppressLint("ApplySharedPref")
                @Override
                public void setProfileDataHolder(String responseCode, String response) {
                    try {
                        // Any failure from here to the end of the block (bad JSON, a missing key,
                        // an unparsable date) is caught below and skips all remaining steps.
                        JSONObject jsonObject = new JSONObject(response);

                        List<String> invalidFieldsNull = new ArrayList<>();
                        List<String> invalidFieldsBlank = new ArrayList<>();
                        Map<String, Object> validField = new ArrayMap<>();

                        // Each top-level key is sorted three ways: JSON null goes to
                        // invalidFieldsNull, an empty string goes to invalidFieldsBlank, and any
                        // other value goes into validField.
                        Iterator key = jsonObject.keys();

                        while (key.hasNext()) {
                            String currentKey = (String) key.next();
                            if (jsonObject.isNull(currentKey)) {
                                invalidFieldsNull.add(currentKey);
                            }else if(jsonObject.get(currentKey).equals("")) {
                                invalidFieldsBlank.add(currentKey);
                            }
                            else {
                                validField.put(currentKey, jsonObject.get(currentKey));
                            }
                        }

                        // ArrayMap.toString yields "{key=value, key=value}", and its commas are
                        // the cut points used below.
                        String strValidField = validField.toString();



                        // These keys are attached to later crash reports from this device, tying
                        // them to this student and the fields the server returned.
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.setCustomKey("App_User_Id",app_user_id);
                        crashlytics.setCustomKey("Student_id",student_id);
                        crashlytics.setCustomKey("Public_key",public_key);
                        crashlytics.setCustomKey("Student",userName);
                        crashlytics.setCustomKey("Fields with null value (student detail)",invalidFieldsNull.toString());
                        crashlytics.setCustomKey("Fields with empty value (student detail)",invalidFieldsBlank.toString());

                        // Split the valid fields into chunks of up to 512 chars, cut at a comma
                        int chunkSize = 512;
                        // Example: if strValidField has 1200 chars, chunks are taken until the end
                        // is reached. Iteration 0 tries end 512 and walks back to the nearest
                        // comma at or before it, say 498, storing chars 0 to 497. Iteration 1
                        // starts at 498, so that chunk begins with the comma, and tries end 1010.
                        // Iteration 2 ends at 1200 with no walk back.
                        int startIndex = 0;
                        int endIndex = 0;
                        int iteration = 0;

                        int totalLength = strValidField.length();
                        while (startIndex < totalLength) {
                            endIndex = Math.min(startIndex + chunkSize, totalLength);
                            if (endIndex != totalLength) {
                                // Steps back until endIndex sits on a comma, so no key=value pair
                                // is cut through its middle; a pair longer than a chunk is cut.
                                while (endIndex > startIndex && strValidField.charAt(endIndex) != ',')
                                    endIndex--;
                                if (endIndex == startIndex)
                                    endIndex = startIndex + chunkSize;
                            }
                            // Each chunk has its own key, numbered by iteration with a trailing
                            // space.
                            crashlytics.setCustomKey("Fields with value (student detail) " + iteration + " ", strValidField.substring(startIndex, endIndex));
                            iteration++;
                            startIndex = endIndex;
                        }

                        // getString throws when a key is absent. The exception goes to the catch
                        // below, so montessoriDayReport is not updated and no expiry handling
                        // runs.
                        String validtill = jsonObject.getString("valid_till");
                        String montessori = jsonObject.getString("montessori");
                        editor.putString("montessoriDayReport",montessori);
                        editor.apply();

                        // An empty valid_till means no expiry, so neither logout nor alarm
                        // happens.
                        if(!validtill.equalsIgnoreCase(""))
                        {
                            // current date-time
                            java.util.Date currentDate = Calendar.getInstance().getTime(); //getTime() returns date object of current date-time of this system.
                            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            // Parsed as midnight local time on the validity day.
                            java.util.Date userValidDate = serverDateFormat.parse(validtill);
                            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
                            // Reformatted only for the log line below.
                            String serverValidTill = formatter.format(userValidDate);

                            Log.d("Date","User Valid Date: "+serverValidTill);

                            /*
                             * check if user valid date is less than current date then logout
                             * otherwise set alarm for user valid. */
                            if (userValidDate.before(currentDate))
                            {
                                LogoutCurrentUser();

                            } else {

                                // Setting user valid date as calender instance
                                Calendar alarmDate = Calendar.getInstance();
                                // The alarm goes off two days before the validity day at 09:15
                                // local time: midnight of that day, minus 2 days, plus 9 hours and
                                // 15 minutes.
                                alarmDate.setTime(userValidDate);
                                alarmDate.add(Calendar.DAY_OF_MONTH, -2);
                                alarmDate.add(Calendar.HOUR_OF_DAY, 9);
                                alarmDate.add(Calendar.MINUTE, 15);
                                Date date = alarmDate.getTime();


                                Log.d("Date","Alarm set: "+date);

                                String title = "User Account Validity";
                                String message = "Your account will be disabled after "+validtill+" .";
                                Intent notificationIntent = new Intent(Dashboard.this, LogOutValidationService.class);
                                notificationIntent.putExtra("date", title);
                                notificationIntent.putExtra("message", message);
                                // Derived from the user name, so a later call for the same user
                                // replaces the alarm scheduled earlier.
                                int requestCode = userName.hashCode();
                                if (date.getTime() > 1) {
                                    Log.d("Date","Alarm set 2: "+date+", delay: "+date.getTime());
                                    // LogOutValidationService receives the title (under the extra
                                    // name "date") and the message when the alarm fires.
                                    LoginValidateAlarmUtils.addAlarm(Dashboard.this, notificationIntent, requestCode, alarmDate.getTimeInMillis());
                                }
                            }
                        }


                    } catch (Exception javaException) {
                        javaException.printStackTrace();

                    }


                }

                @Override
                public void onStudentDisabled(String message) {

                    new UserUtil().logOutJSON(Dashboard.this, new UserUtil.LogOutCallBack() {
                        @Override
                        public void onLogOutFailure(String response) {

                        }

                        @Override
                        public void onLogOutSuccess(String response) {

                        }
                    });

                }

                @Override
                public void onDeviceRemoved(String message)
                {
                    // A device removed from the account is handed to UserUtil along with the
                    // server's message.
                    new UserUtil().removeUnauthorizedLogin(Dashboard.this,message);
                }
            });

            // Runs right after the profile request is sent, without waiting for its response.
            CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();
        }
    }

    private void LogoutCurrentUser()
    {
        // On failure, a Retry dialog shows the server response, and its OK button calls this
        // method again. Logout keeps being retried each time OK is pressed, until it succeeds.
        new UserUtil().logOutJSON(Dashboard.this, new UserUtil.LogOutCallBack() {
            @Override
            public void onLogOutFailure(String response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Dashboard.this,R.style.CustomAlertDialog_Notification);
                builder.setTitle("Retry");
                builder.setMessage(response);
                builder.setPositiveButton("ok", (dialog, which) -> {
                    LogoutCurrentUser();
                    dialog.dismiss();
                });

                builder.create().show();

            }

            @Override
            public void onLogOutSuccess(String response) {

            }
        });
    }

}
