/*
 * Removes a user from the stored student list and, for the active user, also clears that user's
 * login and session keys in default shared preferences.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.model.Student;
import com.google.gson.Gson;

import java.util.List;

public class RemoveUserData {

    private Context context;
    private SharedPreferences preferences;

    public RemoveUserData(Context context, String userName) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

    }

    public void removeCurrentlyActiveUserData(String userName) {
        removeStudent(userName);
        removeStudentData(userName);
    }

    /**
     * For a user who is not active, only the account entry goes; the current session keys stay.
     */
    public void removeCurrentlyNotActiveUserData(String userName) {
        removeStudent(userName);
    }

    private void removeStudent(String userName) {
        SharedPreferences.Editor editor = preferences.edit();
        StudentAccountHelper studentAccountHelper = new StudentAccountHelper(context);
        // StudentAccountHelper yields an empty list when none is stored, and the loop then does
        // nothing.
        List<Student> studentList = studentAccountHelper.getStudentList();
        for (int i = 0; i < studentList.size(); i++) {
            // The user name match here is case-sensitive.
            if (userName.equals(studentList.get(i).getUserName())) {
                studentList.remove(i);
                // The list is rewritten only when a match is found; with no match the editor is
                // applied with no changes.
                editor.putString("studentList", new Gson().toJson(studentList));
            }
        }
        editor.apply();
    }

    private void removeStudentData(String userName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("loggedIn" + userName, false);
        editor.remove("result_response");
        editor.remove("attendanceNote" + userName);
        editor.remove("userName");
        editor.remove("loggedIn" + userName);
        editor.remove("app_user_id");
        editor.remove("studentId");
        editor.apply();
        editor.commit();
    }

}
