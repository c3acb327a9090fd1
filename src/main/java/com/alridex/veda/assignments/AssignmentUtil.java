/*
 * Keeps the assignments and the notes downloaded for offline reading, one JSON list of each per
 * logged-in user in the default shared preferences. Saving one again replaces the earlier copy.
 */
package com.alridex.veda.assignments;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance fixes its keys from the "userName" stored when it is built, so an instance made
 * before a user change keeps writing under the earlier user's keys.
 */
public class AssignmentUtil {

    private final SharedPreferences prefs;
    private final String assignmentsKey;
    private final String notesKey;

    public AssignmentUtil() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
        String userName = prefs.getString("userName", "");
        // Example: for user "s101" the lists live under "_downloaded_assignments_s101" and
        // "_downloaded_notes_s101"; with no stored name both keys end in the underscore.
        assignmentsKey = "_downloaded_assignments_" + userName;
        notesKey = "_downloaded_notes_" + userName;
    }

    public void saveDownloaded(DownloadedAssignmentModel assignment) {
        save(assignmentsKey, assignment);
    }

    public void saveDownloadedNotes(DownloadedAssignmentModel notes) {
        save(notesKey, notes);
    }

    private void save(String key, DownloadedAssignmentModel model) {
        // Reads the whole stored list, treating a missing key as an empty JSON array; a null
        // result from Gson is also replaced by an empty list.
        List<DownloadedAssignmentModel> downloaded = new Gson().fromJson(prefs.getString(key, "[]"),
                new TypeToken<List<DownloadedAssignmentModel>>() {
                }.getType());
        if (downloaded == null) {
            downloaded = new ArrayList<>();
        }
        // Removes at most one entry whose id matches ignoring case, then appends the new one, so a
        // re-download moves to the end; a model with a null id matches nothing and is simply
        // appended.
        for (int i = 0; i < downloaded.size(); i++) {
            String id = downloaded.get(i).getAssignment_id();
            if (id != null && id.equalsIgnoreCase(model.getAssignment_id())) {
                downloaded.remove(i);
                break;
            }
        }
        downloaded.add(model);
        Utilities.showDebug("download save", new Gson().toJson(downloaded));
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new list for the next read.
        prefs.edit().putString(key, new Gson().toJson(downloaded)).apply();
    }
}
