/*
 * Keeps the active student's session in the default SharedPreferences. On login, a JSON response
 * becomes stored profile keys, the student joins the stored account list, and the app opens either
 * the first-time password screen or the dashboard. Logout goes through logOutJSON: only when the
 * server answers "true" does it cancel the student's scheduled alarms, remove their data, and then
 * either activate the first remaining stored student through setCurrentStudent or open the
 * dashboard. Most per-student keys end with the username held in the userName field, which the
 * constructor reads and setCurrentStudent replaces.
 */
package com.alridex.veda.Utilities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.activities.ChangePasswordFirstTime;
import com.alridex.veda.activities.Dashboard;
import com.alridex.veda.helper.AlarmUtils;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.CalenderNotificationUtil;
import com.alridex.veda.helper.LibraryAlarmUtils;
import com.alridex.veda.helper.RemoveUserData;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.interfaces.LogOut;
import com.alridex.veda.json.LogOutJson;
import com.alridex.veda.login.LoginResponseModel;
import com.alridex.veda.model.Student;
import com.alridex.veda.services.AssignmentReminderService;
import com.alridex.veda.services.BirthdayReminderServices;
import com.alridex.veda.services.CalendarServices;
import com.alridex.veda.services.HomeworkReminderServices;
import com.alridex.veda.services.LibraryBookReminderService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {

    private SharedPreferences sharedPreferences;
    /**
     * Username of the active student. It is loaded at construction and replaced by
     * setCurrentStudent, and it suffixes per-student keys such as timelineSettings<userName>.
     */
    private String userName;

    /**
     * Reports the result of logOutJSON. Success is reported only after the local logout steps have
     * run.
     */
    public interface LogOutCallBack{
        void onLogOutSuccess(String message);
        void onLogOutFailure(String message);
    }

    public UserUtil() {
        // Uses the application context, so an instance does not depend on any particular activity.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext());
        userName = sharedPreferences.getString("userName", "");
    }

    public void repairUserJson(Activity activity){
        // Runs only when studentList exists and jsonRepair is absent. The flag is written
        // afterwards whatever the parsing outcome, so the conversion is attempted at most once.
        if (!sharedPreferences.contains("jsonRepair") && sharedPreferences.contains("studentList")){
            String mUserName = sharedPreferences.getString("userName", "");
            String studentJson = sharedPreferences.getString("studentList", "[]");
            List<Student> studentList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(studentJson);
                // The older format is an array of objects whose every value is a login response
                // string. Each key becomes one Student, so [{"a":"{...}","b":"{...}"}] yields two
                // students.
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Iterator<String> tempStudentList = jsonObject.keys();
                    while (tempStudentList.hasNext()){
                        String key = tempStudentList.next();
                        try {
                            // throws if the stored value is not a JSON object
                            JSONObject jsonObj= new JSONObject(jsonObject.getString(key));
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            Gson gsonObj = gsonBuilder.create();
                            // The same string is parsed twice: org.json checks its shape, and Gson
                            // maps it to LoginResponseModel to get image, name and username.
                            LoginResponseModel loginResponseModel = gsonObj.fromJson(jsonObject.getString(key), new TypeToken<LoginResponseModel>() {}.getType());
                            Student student = new Student();
                            student.setImage(loginResponseModel.getImage());
                            student.setName(loginResponseModel.getName());
                            student.setUserName(loginResponseModel.getUsername());
                            // The full login response is kept as the student's details, so
                            // setCurrentStudent can later replay it when switching accounts.
                            student.setStudentDetails(jsonObject.getString(key));
                            studentList.add(student);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Utilities.showDebug("before repair", studentJson);
                Utilities.showDebug("after response", new Gson().toJson(studentList));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Written even when the outer array failed to parse. It then holds only the students
            // converted before the failure, which is "[]" if there were none.
            sharedPreferences.edit().putString("studentList", new Gson().toJson(studentList)).apply();
            sharedPreferences.edit().putBoolean("jsonRepair", true).apply();
        }
    }

    /**
     * True when a timeline setting is stored for the current userName. An empty stored value
     * counts as missing.
     */
    public boolean hasTimelineSettings() {
        String timelineSettings = sharedPreferences.getString("timelineSettings" + userName, "");
        return !timelineSettings.equalsIgnoreCase("");
    }

    /**
     * Makes the student in a login response the active one. It stores the app ids, saves the
     * profile, seeds timeline settings, records the account, then starts the next screen and
     * finishes the given activity. A missing key stops these steps where it is hit, but birthday
     * wishes are still scheduled at the end.
     */
    public void setCurrentStudent(Activity activity, String response, boolean isFirst) {
        try {
            JSONObject loginObject = new JSONObject(response);
            String studentName = loginObject.getString("name");
            String studentUserName = loginObject.getString("username");
            String image = loginObject.getString("image");
            String numLogin = loginObject.getString("num_login");
            String studentPhoneNumber = loginObject.getString("phone");

            // The static appId is read elsewhere, for example by the staff grid's phone check, so
            // it must be set before those screens show.
            AppConstants.appId = loginObject.getString("user_id");

            sharedPreferences.edit().putString("app_id", loginObject.getString("user_id")).apply();
            // Stored both globally for the active student and under a username-suffixed key, so
            // each stored account keeps its own id.
            sharedPreferences.edit().putString("app_id" + studentUserName, loginObject.getString("user_id")).apply();
            // A false result is turned into a JSONException, so the catch skips the account list
            // and the navigation.
            if (!updateStudentDetail(response)) {
                throw new JSONException("Student Profile Parsing error");
            }
            // Must come before hasTimelineSettings, which builds its key from this field.
            userName = studentUserName;
            if (!hasTimelineSettings()) {
                Utilities.saveDefaultTimelineSetting(studentUserName);
            }
            addStudent(studentUserName, studentName, image, response, studentPhoneNumber);
            // For example, num_login "0" with isFirst true opens ChangePasswordFirstTime, while an
            // account switch after logout passes false and goes to Dashboard even for "0".
            if (numLogin.equals("0") && isFirst) {
                Intent intent = new Intent(activity, ChangePasswordFirstTime.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();

            } else {
                Intent intent = new Intent(activity, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Outside the try, so it also runs when parsing failed and no screen was started.
        CalenderNotificationUtil.ScheduleAlarm.scheduleBirthdayWishes();
    }

    /**
     * Wraps the login fields in a Student and hands it to StudentAccountHelper, which keeps the
     * list that logOutUser and repairUserJson work with.
     */
    private void addStudent(String studentUserName, String name, String image, String response, String studentPhoneNumber) {
        Student student = new Student();
        student.setName(name);
        student.setImage(image);
        student.setUserName(studentUserName);
        student.setStudentDetails(response);
        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(AppController.getInstance().getApplicationContext());
        studentAccountHelper.addNewStudent(student);
    }

    /**
     * Local half of logout. Alarms are cancelled before the user's data is removed, since that
     * cancellation reads studentId and the stored request codes from preferences.
     */
    private void logOutUser(Activity activity){
        cancelAllScheduleAlarm(activity);
        new RemoveUserData(activity, userName).removeCurrentlyActiveUserData(userName);
        // fetch list of student
        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(activity);
        List<Student>  studentList = studentAccountHelper.getStudentList();
        // The first remaining stored student becomes active. Passing false skips the first-login
        // password check for that student.
        if (studentList.size()>0){
            Student student = studentList.get(0);
            // A new instance re-reads preferences as they stand after the removal.
            new UserUtil().setCurrentStudent(activity, student.getStudentDetails(), false);
        } else {
            Intent intent = new Intent(activity, Dashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    // Returns true once the details are stored; false if reading the response threw, in which
    // case nothing is stored.
    public boolean updateStudentDetail(String response) {
        // One editor collects every value, and apply() is reached only after all required keys
        // were read. Required keys are name, app_user_id, username, image, num_login, id, class,
        // section, dob_ad, public_key, account_key, class_roll_no, school_id and phone;
        // unique_code, device_token and valid_till are optional.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            JSONObject studentDetail_cpy = new JSONObject(response);

            Log.d("UPDATE_STUDENT", "updateStudentDetail: " + studentDetail_cpy);

            String name = studentDetail_cpy.getString("name");
            String appUserId = studentDetail_cpy.getString("app_user_id");
            // This local userName shadows the field, which this method leaves unchanged.
            String userName = studentDetail_cpy.getString("username");
            String uniqueCode = "";
            if (studentDetail_cpy.has("unique_code")) {
                uniqueCode = studentDetail_cpy.getString("unique_code");
            }
            String image_thumb = studentDetail_cpy.getString("image");
            String numLogin = studentDetail_cpy.getString("num_login");
            String studentId = studentDetail_cpy.getString("id");
            String studentClass = studentDetail_cpy.getString("class");
            String section = studentDetail_cpy.getString("section");
            String dateOfBirth = studentDetail_cpy.getString("dob_ad");
            String publicKey = studentDetail_cpy.getString("public_key");
            String accountKey = studentDetail_cpy.getString("account_key");
            String roll = studentDetail_cpy.getString("class_roll_no");
            String student_username = studentDetail_cpy.getString("school_id");
            String studentPhone = studentDetail_cpy.getString("phone");

            // Written only when present, so an earlier stored token otherwise stays.
            if (studentDetail_cpy.has("device_token"))
                editor.putString("device_token", studentDetail_cpy.getString("device_token"));
            editor.putString("student_username", student_username);
            // Keys without a username suffix (name, studentId, class, roll and others) describe
            // only the active student and are overwritten on each call. Suffixed keys keep one
            // value per student.
            editor.putBoolean("loggedIn" + userName, true);
            editor.putString("name", name);
            editor.putString("app_user_id",appUserId);
            editor.putString("numLogin" + userName, numLogin);        //numlogin = 0 means the app is opened for the first time
            editor.putString("studentId", studentId);
            editor.putString("roll", roll);
            editor.putString("section", section);
            editor.putString("class", studentClass);
            editor.putString("dateOfBirth", dateOfBirth);
            editor.putString("publicKey", publicKey);
            editor.putString("device", "android");
            editor.putString("userName", userName);
            editor.putString("uniqueCode", uniqueCode);
            editor.putString("studentImage" + userName, image_thumb);
            editor.putString("studentProfileDetail" + userName, response);
            editor.putString("account_key" + userName, accountKey);
            editor.putString("phone" + userName, studentPhone);
            if(studentDetail_cpy.has("valid_till")){
                String validTill = studentDetail_cpy.getString("valid_till");
                editor.putString("valid_till" + userName, validTill);
            }
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.showDebug("Update ", "Student Profile Parsing  error");
            return false;
        }
    }

    /**
     * A dialog that cannot be dismissed without its button, which starts server logout. The
     * callbacks are empty, so the result shows only through logOutUser's navigation on success.
     */
    public void removeUnauthorizedLogin(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog_Notification);
        builder.setTitle("Unauthorized Login");
        builder.setMessage("You'll be logged out.");
        builder.setPositiveButton("Log Out", (dialog, which) -> {
            dialog.dismiss();
            logOutJSON(activity, new LogOutCallBack() {
                @Override
                public void onLogOutSuccess(String message) {

                }

                @Override
                public void onLogOutFailure(String message) {

                }
            });
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Same flow as the overload above, but with a caller-supplied message, no title and an OK
     * button.
     */
    public void removeUnauthorizedLogin(final Activity activity, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog_Notification);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            logOutJSON(activity, new LogOutCallBack() {
                @Override
                public void onLogOutSuccess(String message) {

                }

                @Override
                public void onLogOutFailure(String message) {

                }
            });
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    public void logOutJSON(final Activity activity, LogOutCallBack logOutCallBack) {
        // Missing preferences are sent as empty strings.
        String appUserId = sharedPreferences.getString("app_user_id", "");
        String registrationId = sharedPreferences.getString("registration_id", "");
        String deviceToken = sharedPreferences.getString("device_token", "");

        LogOutJson logoutJson = new LogOutJson();
        logoutJson.requestLogout(appUserId, registrationId, deviceToken, new LogOut() {
            @Override
            public void setLogoutData(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only the exact string "true" counts as success. Any other status, or a body
                    // that is not JSON, reports failure and leaves the local session in place.
                    if (object.getString("status").equals("true")) {
                        // Runs before the success callback, so the callback sees the next student
                        // already activated or the dashboard already started.
                        logOutUser(activity);
                        logOutCallBack.onLogOutSuccess("Successfully logged out.");
                    } else {
                        logOutCallBack.onLogOutFailure("Log out failed.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    logOutCallBack.onLogOutFailure("Log out failed.");
                }
            }
        });
    }

    /**
     * Cancels the active student's reminders. AlarmManager cancels only an alarm whose
     * PendingIntent matches the same request code and target component, so the request codes are
     * read back from preferences: one under birthday<studentId>, and sets under
     * homework<studentId> and assignment<studentId>.
     */
    private void cancelAllScheduleAlarm(Activity activity) {
        AlarmUtils.cancelAllAlarms(activity, new Intent(activity, CalendarServices.class));
        try {
            // Holds a JSON array of category strings, and each category's alarms are cancelled. A
            // value that fails to parse ends this loop but not the cancellations that follow.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString("calender_response_setting", "[]"));
            for (int i = 0; i < jsonArray.length(); i++) {
                CalenderNotificationUtil.cancelAlarmByCategory(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LibraryAlarmUtils.cancelAllAlarms(activity, new Intent(activity, LibraryBookReminderService.class));



        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        //cancel the birthday alarm
        String studentId = sharedPreferences.getString("studentId", "");
        String close_number = sharedPreferences.getString("birthday" + studentId, "");
        Intent intent = new Intent(activity, CalendarServices.class);
        // An empty or non-numeric stored code makes parseInt throw. The exception is caught and
        // logged, so the homework and assignment alarms are still cancelled.
        try {
            alarmManager.cancel(PendingIntent.getBroadcast(activity, Integer.parseInt(close_number), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            Utilities.showDebug("Alaram", "AlarmManager update was not canceled. " + e.toString());
        }


        //cancel the homework notification alarm
        Intent intent1 = new Intent(activity, HomeworkReminderServices.class);
        Set<String> all_close_number = sharedPreferences.getStringSet("homework" + sharedPreferences.getString("studentId", ""), new HashSet<String>());
        // Each code is parsed in its own try, so one bad entry skips only its own alarm.
        for (String close_numm : all_close_number) {
            try {
                alarmManager.cancel(PendingIntent.getBroadcast(activity, Integer.parseInt(close_numm), intent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //cancel the assignment notification alarm
        Intent intent2 = new Intent(activity, AssignmentReminderService.class);
        Set<String> all_ass = sharedPreferences.getStringSet("assignment" + sharedPreferences.getString("studentId", ""), new HashSet<String>());
        for (String close_numm : all_ass) {
            try {
                alarmManager.cancel(PendingIntent.getBroadcast(activity, Integer.parseInt(close_numm), intent2, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
