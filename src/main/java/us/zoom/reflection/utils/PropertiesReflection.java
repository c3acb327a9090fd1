package us.zoom.reflection.utils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppContext;

import us.zoom.proguard.Logger;

@Keep
public class PropertiesReflection {

    private static final String TAG = "PropertiesReflection";

    @Nullable
    private final AppContext appContext;
    private static String mPreferenceName = null;

    public PropertiesReflection(@Nullable String configName) {
        ReflectionLog.logError(TAG, "[init] is called");
        mPreferenceName = configName;
        appContext = new AppContext(configName);
    }

    private void init(@Nullable String configName) {
        mPreferenceName = configName;
    }

    public boolean beginTransaction() {
        ReflectionLog.logError(TAG, "[beginTransaction] is called");
        if (appContext == null) {
            return false;
        }
        return appContext.beginTransaction();
    }

    public boolean endTransaction() {
        ReflectionLog.logError(TAG, "[endTransaction] is called");
        if (appContext == null) {
            return false;
        }
        return appContext.endTransaction();
    }

    public boolean eraseAll() {
        ReflectionLog.logError(TAG, "[eraseAll] is called");
        Logger.log(TAG, "eraseAll");
        if (appContext == null) {
            return false;
        }
        return appContext.eraseAll();
    }

    @NonNull
    public String queryWithKey(@Nullable String key, String decryptKey) {
        ReflectionLog.logError(TAG, "[queryWithKey] is called key=%s, appName=%s, mPreferenceName=%s",
                key, decryptKey, mPreferenceName);
        if (appContext == null) {
            return "";
        }
        String value = appContext.queryWithKey(key, decryptKey);
        Logger.log(TAG, "queryWithKey end, tid=%d, key=%s, appName=%s, mPreferenceName=%s",
                Thread.currentThread().getId(), key, decryptKey, mPreferenceName);
        return value;
    }

    public boolean setKeyValue(@Nullable String encryptKey, @Nullable String key, String decryptKey) {
        ReflectionLog.logError(TAG, "[setKeyValue] is called key=%s, appName=%s", encryptKey, decryptKey);
        if (appContext == null) {
            return false;
        }
        return appContext.setKeyValue(encryptKey, key, decryptKey);
    }

    public boolean setKeyValueDelayCommit(@Nullable String encryptKey, String key, String value, long decryptKey) {
        ReflectionLog.logError(TAG, "[setKeyValueDelayCommit] is called key=%s, appName=%s, minDelayMs=%d",
                encryptKey, value, decryptKey);
        if (appContext == null) {
            return false;
        }
        return appContext.setKeyValueDelayCommit(encryptKey, key, value, decryptKey);
    }

}
