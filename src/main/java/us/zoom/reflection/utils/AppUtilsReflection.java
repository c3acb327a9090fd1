/*
 * Exposes static entry points that each log the call at error level through ReflectionLog and then
 * pass the arguments unchanged to AppUtil or CrashFreezeHelper, returning whatever they return.
 * The class keeps no state, so the methods can be called in any order. @Keep stops a code shrinker
 * from removing or renaming the class, which matters when its members are looked up by name at
 * runtime. Nullability annotations describe the contract to callers; the delegates decide what a
 * null input actually does.
 */
package us.zoom.reflection.utils;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.crashreport.CrashFreezeInfo;

import java.util.List;

import us.zoom.proguard.CrashFreezeHelper;
import us.zoom.proguard.MessageFormatter;
import us.zoom.proguard.TextJoiner;

@Keep
public class AppUtilsReflection {

    private static final String TAG = "AppUtilsReflection";

    public static void clearCrashFreezeInfo(boolean isCrash) {
        // The flag is joined into the message here, so the string reaches ReflectionLog with no
        // format arguments.
        ReflectionLog.logError(TAG, TextJoiner.join("[clearCrashFreezeInfo] is called, isCrash=", isCrash));

        // The same boolean that selects which records getCrashFreezeInfo returns also selects what
        // gets cleared.
        CrashFreezeHelper.clear(isCrash);
    }

    @NonNull
    public static String createTempFile(@Nullable String prefix, @Nullable String suffix, @Nullable String tempFolder) {
        // All three inputs may be null. The result is still declared non-null and comes straight
        // from AppUtil.
        ReflectionLog.logError(TAG, "[createTempFile] is called, prefix=%s, dir=%s, ext=%s", prefix, suffix, tempFolder);
        return AppUtil.createTempFile(prefix, suffix, tempFolder);
    }

    @Nullable
    public static Context getApplicationContext() {
        ReflectionLog.logError(TAG, "[getApplicationContext] is called");
        return AppUtil.getApplicationContext();
    }

    @NonNull
    public static String getCertificateFingerprintMD5(@Nullable String packageName) {
        // The package name is concatenated into the message up front rather than passed as a
        // format argument.
        ReflectionLog.logError(TAG, MessageFormatter.concat("[getCertificateFingerprintMD5] is called, packageName=", packageName));
        return AppUtil.getCertificateFingerprintMD5(packageName);
    }

    @NonNull
    public static List<CrashFreezeInfo> getCrashFreezeInfo(boolean isCrash) {
        ReflectionLog.logError(TAG, TextJoiner.join("[getCrashFreezeInfo] is called, isCrash=", isCrash));
        return CrashFreezeHelper.get(isCrash);
    }

    @Nullable
    public static String getDataPath(boolean createIfNotExist, boolean isPrivate) {
        // Each %b prints its boolean as true or false, so the line reads like
        // createIfNotExist=true, isPrivate=false.
        ReflectionLog.logError(TAG, "[getDataPath] is called, createIfNotExist=%b, isPrivate=%b", createIfNotExist, isPrivate);
        return AppUtil.getDataPath(createIfNotExist, isPrivate);
    }

    @NonNull
    public static String getGUID() {
        ReflectionLog.logError(TAG, "[getGUID] is called");
        return AppUtil.getGUID();
    }

    @Nullable
    public static String getLogParentPath() {
        ReflectionLog.logError(TAG, "[getLogParentPath] is called");
        return AppUtil.getLogParentPath();
    }

    @Nullable
    public static String getTempPath() {
        ReflectionLog.logError(TAG, "[getTempPath] is called");
        return AppUtil.getTempPath();
    }

    public static boolean hasEnoughDiskSpace(@Nullable String filePath,long dataSize) {
        // dataSize is a long that gets boxed to Long, which %d accepts, so sizes above the int
        // range print correctly.
        ReflectionLog.logError(TAG, "[hasEnoughDiskSpace] path=%s, size=%d", filePath, dataSize);
        return AppUtil.hasEnoughDiskSpace(filePath, dataSize);
    }

}
