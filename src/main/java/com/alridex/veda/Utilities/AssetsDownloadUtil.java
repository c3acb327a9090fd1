/*
 * Keeps a per-user record of downloaded assets as a JSON list in the default shared preferences.
 * saveDownloaded adds an entry unless one with the same id already exists, ignoring case.
 * getDownloadedAssignments reads the list back. deleterFromDownloaded removes one entry and
 * deletes its local file. Each call parses and rewrites the whole list with Gson, so calls see
 * each other's changes only through preferences.
 */
package com.alridex.veda.Utilities;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.model.AssetsDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AssetsDownloadUtil {

    private SharedPreferences prefs;
    private String sharedPrefsConstant = "_downloaded_files_";

    public AssetsDownloadUtil() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
        // The key is fixed at construction; for example, a userName of "u1" gives
        // "_downloaded_files_u1". A later change of userName is not seen by an existing instance.
        sharedPrefsConstant = sharedPrefsConstant + prefs.getString("userName", "");
    }

    public void saveDownloaded(AssetsDetail assets) {
        List<AssetsDetail> downloaded = new ArrayList<>();
        // With no stored key, the list starts as just this asset.
        if (prefs.contains(sharedPrefsConstant)) {
            downloaded = new Gson().fromJson(prefs.getString(sharedPrefsConstant, "[]"), new TypeToken<List<AssetsDetail>>() {
            }.getType());

            boolean newFile = true;
            for (AssetsDetail original : downloaded) {
                // Ids are compared ignoring case; on a match the scan stops and the existing entry
                // is kept unchanged.
                if (assets.getId().equalsIgnoreCase(original.getId())) {
                    newFile = false;
                    break;
                }
            }

            if (newFile)
                downloaded.add(assets);

        } else {
            downloaded.add(assets);
        }

        Utilities.showDebug("download save", new Gson().toJson(downloaded));
        // apply() commits the edit to memory at once and writes it to disk asynchronously.
        prefs.edit().putString(sharedPrefsConstant, new Gson().toJson(downloaded)).apply();
    }

    public List<AssetsDetail> getDownloadedAssignments() {
        // A missing key falls back to "[]", so an empty list is returned.
        return new Gson().fromJson(prefs.getString(sharedPrefsConstant, "[]"), new TypeToken<List<AssetsDetail>>() {
        }.getType());
    }

    public List<AssetsDetail> deleterFromDownloaded(String id) {
        if (prefs.contains(sharedPrefsConstant)) {
            List<AssetsDetail> downloaded = new Gson().fromJson(prefs.getString(sharedPrefsConstant, "[]"), new TypeToken<List<AssetsDetail>>() {
            }.getType());

            // Only the first matching id is removed; the break right after remove keeps the
            // for-each loop from continuing over the changed list.
            for (AssetsDetail assets : downloaded) {
                if (assets.getId().equalsIgnoreCase(id)) {
                    // A failed or false-returning file delete does not stop the entry being
                    // removed from the list.
                    try {
                        File file = new File(assets.getLocalPath());
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloaded.remove(assets);
                    break;
                }
            }
            prefs.edit().putString(sharedPrefsConstant, new Gson().toJson(downloaded)).apply();
            return downloaded;
        }

        // With nothing stored, nothing is deleted and an empty list is returned.
        return new ArrayList<>();
    }
}
