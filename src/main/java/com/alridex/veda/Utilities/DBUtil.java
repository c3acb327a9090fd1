/*
 * Reads cached attendance JSON stored under "attendance" in the default shared preferences.
 * getAttendanceData first parses it as a list of SubjectBasedMonthAttendanceModel. If Gson throws,
 * it parses it as a StudentAttendance instead, so callers must check the returned type. It returns
 * null when the key is absent.
 */
package com.alridex.veda.Utilities;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.model.StudentAttendance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {
    public Object getAttendanceData() {
        List<SubjectBasedMonthAttendanceModel> listdata = new ArrayList<>();
        SharedPreferences sharedPreferences;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getAppContext());

        if (sharedPreferences.contains("attendance")) {
            String jsonFileString = sharedPreferences.getString("attendance", "");
            try {
                return new Gson().fromJson(jsonFileString, new TypeToken<List<SubjectBasedMonthAttendanceModel>>() {
                }.getType());
            } catch (Exception e) {
                // Used only when the list parse throws; an exception from this second parse
                // propagates to the caller.
                return new Gson().fromJson(jsonFileString, new TypeToken<StudentAttendance>() {
                }.getType());
            }

        }
        return null;
    }

}
