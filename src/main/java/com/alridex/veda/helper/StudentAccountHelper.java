/*
 * Stores the signed-in student accounts as one Gson-serialized JSON array under the studentList
 * key in default shared preferences. Each method parses the whole array afresh, adding writes it
 * back with apply, and user names serve as keys, compared ignoring case.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Student;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StudentAccountHelper {
    
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public StudentAccountHelper(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = prefs.edit();
    }

    public List<Student> getStudentList() {
        List<Student> studentList = new ArrayList<>();

        // Without the key an empty list is returned; with it, the parsed list is logged and
        // returned.
        if (prefs.contains("studentList")) {
            String response = prefs.getString("studentList", "[]");
            Gson gson = new GsonBuilder().create();
            Type listType = new TypeToken<ArrayList<Student>>(){}.getType();
            studentList = gson.fromJson(response, listType);
            Utilities.showDebug("Logged In", new Gson().toJson(studentList)
            );
        }

        return studentList;
    }


    public Boolean addNewStudent(Student student) {

        if (prefs.contains("studentList")) {
            String response = prefs.getString("studentList", "[]");

            // Parsed anew on every call, so changes written to the same key by other helpers are
            // seen.
            ArrayList<Student> studentList = new Gson().fromJson(response,
                    new TypeToken<ArrayList<Student>>(){}.getType());

            boolean standCollectedUniqueDueId = false;
            for(Student  student1 : studentList) {
                // Duplicates are found ignoring case: with "ab12" stored, adding "AB12" returns
                // false and writes nothing.
                if (student.getUserName().equalsIgnoreCase(student1.getUserName())) {
                    standCollectedUniqueDueId = true;
                    break;
                }
            }

            if (!standCollectedUniqueDueId) {
                studentList.add(student);
                prefs.edit().putString("studentList", new Gson().toJson(studentList)).apply();
                return true;
            }else return false;

        }

        // No list stored yet: a new one-element list is written.
        ArrayList<Student> studentList = new ArrayList<>();
        studentList.add(student);
        prefs.edit().putString("studentList", new Gson().toJson(studentList)).apply();
        return true;
    }


    public Student getLoggedStudent(String userName) {

        if (prefs.contains("studentList")) {
            String response = prefs.getString("studentList", "[]");

            Utilities.showDebug("logged", response);

            ArrayList<Student> studentList = new Gson().fromJson(response,
                    new TypeToken<ArrayList<Student>>(){}.getType());
            for(Student student : studentList) {
                // Returns the first case-insensitive match, or null when no student matches or no
                // list is stored.
                if (student.getUserName().equalsIgnoreCase(userName)) {
                    return student;
                }
            }

        }

        return null;
    }
}
