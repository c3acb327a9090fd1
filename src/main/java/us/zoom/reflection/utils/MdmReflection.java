/*
 * Wraps the ZMMdmManager singleton, logging each call and returning the manager's result. It also
 * has one private instance method that answers a support query with a constant.
 */
package us.zoom.reflection.utils;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import us.belrozo.mdm.ZMMdmManager;

@Keep
public class MdmReflection {

    private static final String TAG = "MdmReflection";

    public static String getPolicy(int type) {
        // The integer is logged under the label source and passed through unchanged as the policy
        // type.
        ReflectionLog.logError(TAG, "[getPolicy] is called, source=%d", type);
        return ZMMdmManager.getInstance().getPolicy(type);
    }

    public static void initPolicyComplete() {
        ReflectionLog.logError(TAG, "[initPolicyComplete] is called");
        ZMMdmManager.getInstance().initPolicyComplete();
    }

    public static boolean refreshPolicy() {
        ReflectionLog.logError(TAG, "[refreshPolicy] is called");
        return ZMMdmManager.getInstance().refreshPolicy();
    }

    /**
     * Always returns true. The annotation only silences a lint check and does not change
     * behaviour.
     */
    @SuppressLint("ObsoleteSdkInt")
    private boolean isSupportMDMPolicy() {
        return true;
    }

}
