// Stand-in for the meeting SDK's preference store: string, int and boolean values in the app's shared preferences (in memory without a context).
package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import us.zoom.libtools.ZmBaseApplication;

public class PreferenceUtil {
    private static final String NAME = "zm_preferences";
    private static final Map<String, String> memory = new HashMap<>();

    private static SharedPreferences prefs() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String readStringValue(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null) return memory.containsKey(key) ? memory.get(key) : defaultValue;
        return prefs.getString(key, defaultValue);
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        String value = readStringValue(key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static void saveStringValue(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) memory.put(key, value);
        else prefs.edit().putString(key, value).apply();
    }

    public static int readIntValue(String key, int defaultValue) {
        String value = readStringValue(key, null);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    public static void saveIntValue(String key, int value) { saveStringValue(key, String.valueOf(value)); }

    public static void saveBooleanValue(String key, boolean value) { saveStringValue(key, String.valueOf(value)); }
}
