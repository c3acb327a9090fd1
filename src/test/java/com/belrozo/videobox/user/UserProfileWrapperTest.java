package com.belrozo.videobox.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user-profile JNI wrapper. Its two native methods are answered by the engine stand-in (ZmPTApp's signed-in
 * profile and nickname flag) through its shadow; the display name follows the nickname setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserProfileWrapperTest {

    @After
    public void tearDown() {
        ZmPTApp.getInstance().setUserProfile(null);
        ZmPTApp.getInstance().getUserApp().setShowNickName(false);
    }

    @Test
    public void displayNameComesFromTheSignedInProfile() {
        ZmUserApp app = new ZmUserApp();
        assertNull(app.getUserProfile());

        app.initialize();
        assertEquals("", app.getDisplayName());

        PTUserProfile profile = new PTUserProfile(77L);
        profile.firstName = "Asha";
        profile.lastName = "Rai";
        profile.userName = "asha.r";
        ZmPTApp.getInstance().setUserProfile(profile.register());
        assertEquals("Asha Rai", app.getDisplayName());

        ZmPTApp.getInstance().getUserApp().setShowNickName(true);
        assertEquals("asha.r", app.getDisplayName());

        app.unInitialize();
        assertNull(app.getUserProfile());
    }
}
