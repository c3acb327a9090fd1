/*
 * Reads and writes string preferences through PreferenceUtil. Keys, values and defaults may all be
 * null, and each call is logged before it is delegated.
 */
package us.zoom.reflection.utils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import us.zoom.libtools.storage.PreferenceUtil;

@Keep
public class PreferenceReflection {

    private static final String TAG = "PreferenceReflection";

    @Nullable
    public static String readStringValue(@Nullable String key, @Nullable String defaultValue) {
        // The default value appears in the log alongside the key.
        ReflectionLog.logError(TAG, "[readStringValue] is called, key=%s, defValue=%s", key, defaultValue);
        return PreferenceUtil.readStringValue(key, defaultValue);
    }

    public static void saveStringValue(@Nullable String key, @Nullable String value) {
        ReflectionLog.logError(TAG, "[saveStringValue] is called, key=%s, value=%s", key, value);
        // The value being stored is written to the log in plain form along with its key.
        PreferenceUtil.saveStringValue(key, value);
    }
}
