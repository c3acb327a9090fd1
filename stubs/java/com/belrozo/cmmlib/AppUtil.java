// Stand-in for the meeting SDK's app-file helpers: paths under the app's own folders, a stable GUID, disk-space check.
package com.belrozo.cmmlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import us.zoom.libtools.ZmBaseApplication;

public class AppUtil {
    public static Context getApplicationContext() { return ZmBaseApplication.getAppContext(); }

    private static File base() {
        Context context = getApplicationContext();
        return context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
    }

    public static String getDataPath(boolean createIfNotExist, boolean isPrivate) {
        File dir = new File(base(), isPrivate ? "data/private" : "data");
        if (createIfNotExist) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getTempPath() {
        File dir = new File(base(), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getLogParentPath() {
        File dir = new File(base(), "logs");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String createTempFile(String prefix, String suffix, String tempFolder) {
        try {
            File dir = tempFolder == null ? new File(getTempPath()) : new File(tempFolder);
            dir.mkdirs();
            String p = prefix == null || prefix.length() < 3 ? "tmp" + (prefix == null ? "" : prefix) : prefix;
            return File.createTempFile(p, suffix, dir).getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static String getGUID() {
        Context context = getApplicationContext();
        if (context == null) return UUID.randomUUID().toString();
        SharedPreferences prefs = context.getSharedPreferences("zm_app_util", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /** No signing certificate is read here: empty. */
    public static String getCertificateFingerprintMD5(String packageName) { return ""; }

    public static boolean hasEnoughDiskSpace(String filePath, long dataSize) {
        File file = new File(filePath == null ? base().getAbsolutePath() : filePath);
        while (file != null && !file.exists()) file = file.getParentFile();
        return file != null && file.getUsableSpace() > dataSize;
    }
}
