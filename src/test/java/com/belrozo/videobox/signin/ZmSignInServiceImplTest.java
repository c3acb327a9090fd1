/*
 * Runs ZmSignInServiceImpl queries against a ZoomMdmPolicyProvider set on the ZMMdmManager
 * singleton, and against the profile and setting helper on ZmPTApp. Each policy is set by number
 * with a value and a lock flag, and the queries that follow are read again, so the effect of each
 * change shows. setUp installs a fresh provider for each test; tearDown removes it and clears the
 * profile and mask setting so no test sees another's state.
 */
package com.belrozo.videobox.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.core.model.ZmMainboardType;

/**
 * The sign-in service answers its account-policy queries from the MDM policies, the signed-in profile and the
 * setting helper the engine stand-in holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZmSignInServiceImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ZmSignInServiceImpl service = new ZmSignInServiceImpl();
    private ZoomMdmPolicyProvider policies;

    @Before
    public void setUp() {
        // A new empty provider each time; with no policies set, Google and email login are on and
        // Apple login is off.
        policies = new ZoomMdmPolicyProvider();
        ZMMdmManager.getInstance().setZoomMdmPolicyProvider(policies);
    }

    @After
    public void tearDown() {
        ZMMdmManager.getInstance().setZoomMdmPolicyProvider(null);
        ZmPTApp.getInstance().setUserProfile(null);
        ZmPTApp.getInstance().getSettingHelper().setMaskSensitiveInfoEnabled(false);
    }

    @Test
    public void loginChoicesFollowTheMdmPolicies() {
        assertTrue(service.isSupportGoogleLogin(context));
        assertTrue(service.isSupportEmailLogin(context));
        assertFalse(service.isSupportAppleLogin(context));

        policies.setPolicy(7, "true", false);   // Google login off
        policies.setPolicy(48, "true", false);  // Apple login on
        policies.setPolicy(35, "true", false);  // hide log-out
        // This string value is returned unchanged by getActivationCodeToForceLogin.
        policies.setPolicy(499, "ACT-2026", false);
        policies.setPolicy(5, "true", true);    // SSO shown automatically, locked
        assertFalse(service.isSupportGoogleLogin(context));
        assertTrue(service.isSupportAppleLogin(context));
        assertTrue(service.hideLogoutButton());
        assertEquals("ACT-2026", service.getActivationCodeToForceLogin());
        assertTrue(service.shouldAutoShowSsoLogin());
        assertTrue(service.isForceSsoLogin());

        // Turning SSO login off also stops the automatic SSO prompt, although the
        // show-automatically policy is still set.
        policies.setPolicy(9, "true", false);   // SSO login off
        assertFalse(service.isSupportSsoLogin(context));
        assertFalse(service.shouldAutoShowSsoLogin());

        // With no provider the queries below fall back: log-out shows, there is no activation
        // code, and signup is allowed.
        ZMMdmManager.getInstance().setZoomMdmPolicyProvider(null);
        assertFalse(service.hideLogoutButton());
        assertNull(service.getActivationCodeToForceLogin());
        assertTrue(service.isSupportSignup(context));
    }

    @Test
    public void accountQueriesAnswerFromTheSignedInProfile() {
        // With no profile the email is an empty string, not null.
        assertEquals("", service.getUserEmail());
        assertFalse(service.checkGoogleMicrosoftCalendar());

        PTUserProfile profile = new PTUserProfile(11L);
        profile.email = "asha@school.example";
        profile.hasGoogleCalendar = true;
        profile.brandingDomain = "school.example";
        // Each profile query below reads the object installed here; getPTUserProfile returns this
        // same instance.
        ZmPTApp.getInstance().setUserProfile(profile);
        assertEquals("asha@school.example", service.getUserEmail());
        assertSame(profile, service.getPTUserProfile());
        assertTrue(service.checkGoogleCalendar());
        // Only the Google calendar flag is set, so the Microsoft check is false.
        assertFalse(service.checkMicrosoftCalendar());
        assertEquals("school.example", service.getBrandingDomain());

        ZmPTApp.getInstance().getSettingHelper().setMaskSensitiveInfoEnabled(true);
        // First letter of the local part plus three asterisks, with the domain kept.
        assertEquals("a***@school.example", service.getMaskSensitiveInfo("asha@school.example"));

        service.setMeetingSignedIn(true);
        // The flag set just above is read straight back.
        assertTrue(service.isMeetingSignIn());
        assertTrue(service.isLoginActivity(LoginActivity.class.getName()));
        assertEquals(102, service.getPTLoginType());
    }

    @Test
    public void createsItsModuleOnce() {
        // The first createModule call builds the module and keeps it; getSignInModule and a second
        // createModule both return that same object.
        SignInModule first = (SignInModule) service.createModule(ZmMainboardType.zVideoApp);
        assertSame(first, service.getSignInModule());
        assertSame(first, service.createModule(ZmMainboardType.zVideoApp));
        // The module keeps the mainboard type it was created with.
        assertEquals(ZmMainboardType.zVideoApp, first.getMainboardType());
        assertEquals("signin", service.getModuleName());
    }
}
