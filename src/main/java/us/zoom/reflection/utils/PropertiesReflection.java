/*
 * Wraps one AppContext built from a configuration name and forwards transaction, erase, query and
 * set calls to it. Every method returns false, or an empty string for queries, when appContext is
 * null, and otherwise returns the AppContext result. Callers decide how to pair beginTransaction
 * with endTransaction; this class does not enforce it. The name field is static and therefore
 * shared by all instances.
 */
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
    /**
     * Static, so constructing another instance replaces the name that every existing instance
     * prints in its query logs.
     */
    private static String mPreferenceName = null;

    public PropertiesReflection(@Nullable String configName) {
        ReflectionLog.logError(TAG, "[init] is called");
        // The static name is updated before the AppContext is built from the same configName.
        mPreferenceName = configName;
        appContext = new AppContext(configName);
    }

    /**
     * Updates only the shared name; appContext is final and keeps the context built in the
     * constructor.
     */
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
        // eraseAll is logged twice, once through ReflectionLog at error level and once through
        // Logger.log.
        Logger.log(TAG, "eraseAll");
        if (appContext == null) {
            return false;
        }
        return appContext.eraseAll();
    }

    @NonNull
    public String queryWithKey(@Nullable String key, String appName) {
        ReflectionLog.logError(TAG, "[queryWithKey] is called key=%s, appName=%s, mPreferenceName=%s",
                key, appName, mPreferenceName);
        // An empty string is returned instead of null so that the @NonNull contract still holds.
        if (appContext == null) {
            return "";
        }
        String value = appContext.queryWithKey(key, appName);
        // This second log runs after the query and adds the calling thread's id, so the start and
        // end of a lookup can be matched per thread.
        Logger.log(TAG, "queryWithKey end, tid=%d, key=%s, appName=%s, mPreferenceName=%s",
                Thread.currentThread().getId(), key, appName, mPreferenceName);
        return value;
    }

    public boolean setKeyValue(@Nullable String key, @Nullable String value, String appName) {
        // The value is left out of this log line; only the key and appName are recorded.
        ReflectionLog.logError(TAG, "[setKeyValue] is called key=%s, appName=%s", key, appName);
        if (appContext == null) {
            return false;
        }
        return appContext.setKeyValue(key, value, appName);
    }

    public boolean setKeyValueDelayCommit(@Nullable String key, String value, String appName, long minDelayMs) {
        ReflectionLog.logError(TAG, "[setKeyValueDelayCommit] is called key=%s, appName=%s, minDelayMs=%d",
                key, appName, minDelayMs);
        if (appContext == null) {
            return false;
        }
        // minDelayMs is forwarded untouched; any delaying of the commit happens inside AppContext.
        return appContext.setKeyValueDelayCommit(key, value, appName, minDelayMs);
    }

}
