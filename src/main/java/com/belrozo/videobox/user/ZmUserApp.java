/*
 * Reads the current user's profile, settings and nickname preference from the native layer. Each
 * call first checks the initialization state inherited from BaseNativeApp and returns null or
 * false before that. getDisplayName combines these, returning either the nickname or a full name
 * formatted for the user's region.
 */
package com.belrozo.videobox.user;

import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.proguard.BaseNativeApp;
import us.zoom.proguard.StringUtils;

/**
 * User-related method API.
 */
public class ZmUserApp extends BaseNativeApp {
    private static final String TAG = "ZmUserApp";

    @Nullable
    public PTUserProfile getUserProfile() {
        if (!isInitialized()) {
            return null;
        }

        // A zero handle means the native side has no current profile, so null is returned instead
        // of wrapping it.
        long userProfileHandle = getCurrentUserProfileHandle();
        return userProfileHandle != 0L ? new PTUserProfile(userProfileHandle) : null;
    }

    @Nullable
    public PTUserSetting getUserSetting() {
        if (!isInitialized()) {
            return null;
        }

        return new PTUserSetting();
    }

    public boolean isShowNickName() {
        if (!isInitialized()) {
            return false;
        }

        return isShowNickNameImpl();
    }

    // Initialize
    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void unInitialize() {
        super.unInitialize();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Nullable
    public String getDisplayName() {
        PTUserProfile userProfile = getUserProfile();

        // With no profile available, the result stays an empty string rather than null.
        String name = "";

        if (userProfile != null) {
            if (isShowNickName()) {
                name = userProfile.getUserName();
            } else {
                // The region code from the common app is passed along so StringUtils can combine
                // first and last name in the format for that region.
                name = StringUtils.formatFullName(userProfile.getFirstName(), userProfile.getLastName(), ZmPTApp.getInstance().getCommonApp().getRegionCodeForNameFormating());
            }
        }

        return name;
    }

    private native long getCurrentUserProfileHandle();

    private native boolean isShowNickNameImpl();

}
