// Stand-in for the meeting SDK's sign-in service interface: the account-policy queries its implementation answers.
package us.zoom.module.api.sign;

import android.app.Activity;
import android.content.Context;

import us.zoom.bridge.template.IZmService;
import us.zoom.proguard.IPTUserProfile;
import us.zoom.proguard.LoginApp;

public interface IZmSignService extends IZmService {
    boolean canAccessGoogleCalendar();
    boolean canAccessOutlookExchange();
    boolean checkMicrosoftCalendar();
    boolean checkGoogleCalendar();
    boolean checkGoogleMicrosoftCalendar();
    void clearGDPRConfirmFlag();
    void clearLoginDisclaimerConfirmFlag();
    void doServiceActionInFrontForSignIn();
    String getActivationCodeToForceLogin();
    String getBrandingDomain();
    LoginApp getLoginApp();
    String getMaskSensitiveInfo(String value);
    String getMyName();
    int getPTLoginType();
    IPTUserProfile getPTUserProfile();
    String getUserEmail();
    String getWorkspaceMobilePortalAppid();
    boolean hideLogoutButton();
    void initCNLoginProxy(Activity activity);
    boolean isDisableAutoLaunchSSO();
    boolean isDisablePersonalLinkNameChange();
    boolean isEnableEmbedBrowserForSSO();
    boolean isEnforceAppSignInToJoin(Context context);
    boolean isEnforceAppSignInToJoinWebinar(Context context);
    boolean isForceMicrosoftLogin();
    boolean isForceSSOUrl();
    boolean isForceSsoLogin();
    boolean isIMSignedOn();
    boolean isIntuneFetchingToken();
    boolean isLoginActivity(String className);
    boolean isMeetingSignIn();
    boolean isMultipleAccountsSwitchDisabled();
    boolean isShowConfirmDialogWhenWebJoin();
    boolean isShowNickName();
    boolean isSupportAppleLogin(Context context);
    boolean isSupportEmailLogin(Context context);
    boolean isSupportFaceBookLogin(Context context);
    boolean isSupportGoogleLogin(Context context);
    boolean isSupportSignup(Context context);
    boolean isSupportSsoLogin(Context context);
    int loginRingCentralWithLocalToken();
    void registerCNLoginProxyApp();
    void setMeetingSignedIn(boolean signedIn);
    boolean shouldAutoShowSsoLogin();
    void showLoginExpiredNotification(int notifyType);
    void unInitCNLoginProxy();
}
