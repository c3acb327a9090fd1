/*
 * Implements the routed sign-in service: it builds one SignInModule on demand and answers sign-in
 * questions for the rest of the app. Many answers come from three shared sources: the current user
 * profile, a policy-data helper whose queries report success or failure, and the MDM policy
 * provider, which may be absent. When the profile is missing, the profile-based methods fall back
 * to false, an empty string or null. When a policy query fails, they fall back to false or null.
 * Each login-option check first reads a boolean resource that defaults to true, then lets an MDM
 * policy veto it. The SSO checks are chained: isForceSsoLogin relies on shouldAutoShowSsoLogin,
 * which relies on isForceMicrosoftLogin and therefore on the intune flavor. The remaining methods
 * forward to singletons such as PTUI, ZmPTApp, CnLoginProxy and MeetingSignInState.
 */
package com.belrozo.videobox.signin;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cnthirdparty.cnlogin.model.CnLoginProxy;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTSettingHelper;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.belrozo.mdm.ZMMdmManager;
import us.belrozo.mdm.ZoomMdmPolicyProvider;
import us.zoom.annotation.ZmRoute;
import us.zoom.core.model.ZmMainboardType;
import us.zoom.intunelib.ZmIntuneLoginManager;
import us.zoom.module.ZmModules;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.ZoomDocsModule;
import us.zoom.proguard.IPTUserProfile;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ServiceActionHelper;
import us.zoom.proguard.UiAssertLog;
import us.zoom.proguard.LoginApp;
import us.zoom.proguard.MeetingSignInState;
import us.zoom.proguard.SettingHelperProvider;
import us.zoom.proguard.Logger;
import us.zoom.proguard.ProductFlavorHelper;
import us.zoom.proguard.ResourceConfigHelper;
import us.zoom.proguard.TextJoiner;
import us.zoom.proguard.MessageBuilder;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.proguard.ModuleMessage;
import us.zoom.proguard.AccountSwitchHelper;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.ptapp.IMHelper;

@ZmRoute(path = "/zsignin/service/ZmSignInService", name = "IZmSignService", group = "signin")
public class ZmSignInServiceImpl implements IZmSignService {
  private static final String TAG = "ZmSignInServiceImpl";

  /**
   * Stays null until createModule first runs, and from then on holds the single module this
   * service hands out.
   */
  @Nullable
  private SignInModule mSignInModule;

  @Override
  public <T> void onMessageReceived(@NonNull ModuleMessage<T> msgObj) {

  }

  /**
   * Returns null if createModule has not been called yet.
   */
  @Nullable
  public SignInModule getSignInModule() {
    return mSignInModule;
  }

  @NonNull
  @Override
  public String getModuleName() {
    return ZmModules.MODULES_SIGN_IN.toString();
  }

  /**
   * Reuses the existing module on repeat calls instead of replacing it. A second call logs a UI
   * assertion report and returns the module built by the first call, ignoring the new
   * mainboardType.
   */
  @Nullable
  @Override
  public ZoomDocsModule createModule(@NonNull ZmMainboardType mainboardType) {
    if (mSignInModule != null) {
      UiAssertLog.report("ZmSignInServiceImpl createModule");
      return mSignInModule;
    }
    mSignInModule = new SignInModule(TAG, mainboardType);
    return mSignInModule;
  }

  @Override
  public boolean canAccessGoogleCalendar() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile != null) {
      return userProfile.canAccessGoogleCalendar();
    }
    return false;
  }

  @Override
  public boolean canAccessOutlookExchange() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile != null) {
      return userProfile.canAccessOutlookExchange();
    }
    return false;
  }

  /**
   * The profile's calendar-check-disabled flag overrides the calendar itself. A profile with a
   * Microsoft calendar but checks disabled still yields false, and so does a missing profile.
   */
  @Override
  public boolean checkMicrosoftCalendar() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile != null && !userProfile.isCalendarCheckDisabled() && userProfile.hasMicrosoftCalendar()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean checkGoogleCalendar() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile != null && !userProfile.isCalendarCheckDisabled() && userProfile.hasGoogleCalendar()) {
      return true;
    }
    return false;
  }

  /**
   * Combines the two checks above. It is true when checks are enabled and either calendar is
   * present, so a profile with only a Google calendar returns true.
   */
  @Override
  public boolean checkGoogleMicrosoftCalendar() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile != null && !userProfile.isCalendarCheckDisabled()
            && (userProfile.hasMicrosoftCalendar() || userProfile.hasGoogleCalendar())) {
      return true;
    }
    return false;
  }

  @Override
  public void clearGDPRConfirmFlag() {
    PTUI.getInstance().ClearGDPRConfirmFlag();
  }

  @Override
  public void clearLoginDisclaimerConfirmFlag() {
    PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
  }

  @Override
  public void doServiceActionInFrontForSignIn() {
    ServiceActionHelper.doServiceActionInFront(PTService.ACTION_IN_FRONT, PTService.class);
  }

  /**
   * Returns null when the policy query fails. On success it logs only that a code arrived, never
   * the code itself, and returns the result as-is.
   */
  @Override
  public String getActivationCodeToForceLogin() {
    Logger.info(TAG, "getActivationCodeToForceLogin");
    ZMPolicyDataHelper.StringQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryStringPolicy(499);

    if (!policyResult.isSuccess()) {
      return null;
    }
    String activationCode = policyResult.getResult();
    Logger.debug(TAG, "getActivationCodeToForceLogin activationCode received");
    return activationCode;
  }

  @Override
  public String getBrandingDomain() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile != null) {
      return userProfile.getBrandingDomain();
    }
    return null;
  }

  @Override
  public LoginApp getLoginApp() {
    return ZmPTApp.getInstance().getLoginApp();
  }

  /**
   * Leaves the value untouched in three cases: no setting helper is available, masking is turned
   * off, or the value is null or empty. Only a non-empty value with masking enabled goes through
   * maskSensitiveInfo and then StringUtils.safeString. The value is logged after this step, so
   * with masking on the log shows the masked form.
   */
  @Override
  public String getMaskSensitiveInfo(String value) {
    PTSettingHelper settingHelper = SettingHelperProvider.getSettingHelper();
    if (settingHelper != null) {
      if (settingHelper.isMaskSensitiveInfoEnabled()) {
        if (!StringUtils.isEmptyOrNull(value)) {
          value = settingHelper.maskSensitiveInfo(value);
          value = StringUtils.safeString(value);
        }
      }
    }
    Logger.warn(TAG, TextJoiner.join("getMaskSensitiveInfo = ", value));
    return value;
  }

  @Override
  public String getMyName() {
    return ZmPTApp.getInstance().getUserApp().getMyName();
  }

  /**
   * Falls back to the constant 102 when ZmPTApp has no login app. Otherwise the login app supplies
   * the type.
   */
  @Override
  public int getPTLoginType() {
    if (getLoginApp() != null) {
      return getLoginApp().getPTLoginType();
    }
    return 102;
  }

  @Override
  public IPTUserProfile getPTUserProfile() {
    return UserProfileProvider.getUserProfile();
  }

  /**
   * Returns an empty string, not null, when no profile is loaded, so callers can use the result
   * without a null check.
   */
  @Override
  public String getUserEmail() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile == null) {
      return "";
    }

    Logger.warn(TAG, MessageBuilder.builder("getUserEmail = ").append(userProfile.getEmail()).toString());
    return userProfile.getEmail();
  }

  @Override
  public String getWorkspaceMobilePortalAppid() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();

    if (userProfile == null){
      return "";
    }

    return userProfile.getWorkspaceMobilePortalAppid();
  }

  /**
   * Follows the same pattern as the other policy-helper checks. A failed query is logged as a
   * warning and treated as false, so the logout button stays visible; only a successful query can
   * return true.
   */
  @Override
  public boolean hideLogoutButton() {
    Logger.info(TAG, "hideLogoutButton");
    ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(35);

    if (!policyResult.isSuccess()) {
      Logger.warn(TAG, "hideLogoutButton failed");
      return false;
    }

    boolean boolResult = policyResult.getResult();
    Logger.info(TAG, MessageBuilder.builder("hideLogoutButton boolResult==").append(boolResult).toString());
    return boolResult;
  }

  /**
   * The instanceof test also rejects a null activity, so the proxy is initialised only for a real
   * Activity, always with false as the first argument.
   */
  @Override
  public void initCNLoginProxy(Activity activity) {
    if (activity instanceof Activity) {
      CnLoginProxy.getInstance().init(false, activity);
    }
  }

  @Override
  public boolean isDisableAutoLaunchSSO() {
    Logger.info(TAG, "isDisableAutoLaunchSSO");
    ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(29);

    if (!policyResult.isSuccess()) {
      Logger.warn(TAG, "isDisableAutoLaunchSSO failed");
      return false;
    }

    boolean boolResult = policyResult.getResult();
    Logger.info(TAG, MessageBuilder.builder("isDisableAutoLaunchSSO boolResult==").append(boolResult).toString());
    return boolResult;
  }

  @Override
  public boolean isDisablePersonalLinkNameChange() {
    PTUserProfile userProfile = UserProfileProvider.getUserProfile();
    if (userProfile == null){
      return false;
    }

    return userProfile.isDisablePersonalLinkNameChange();
  }

  @Override
  public boolean isEnableEmbedBrowserForSSO() {
    Logger.info(TAG, "isEnableEmbedBrowserForSSO");

    ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(139);

    if (!policyResult.isSuccess()) {
      Logger.warn(TAG, "isEnableEmbedBrowserForSSO failed");
      return false;
    }

    boolean boolResult = policyResult.getResult();
    Logger.info(TAG, MessageBuilder.builder("isEnableEmbedBrowserForSSO boolResult==").append(boolResult).toString());
    return boolResult;
  }

  /**
   * The context parameter is not read. The result depends only on the policy query, and a failed
   * query gives false.
   */
  @Override
  public boolean isEnforceAppSignInToJoin(@NonNull Context context) {
    Logger.info(TAG, "isEnforceAppSignInToJoin");

    ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(156);

    if (!policyResult.isSuccess()) {
      Logger.warn(TAG, "isEnforceAppSignInToJoin failed");
      return false;
    }

    return policyResult.getResult();
  }

  /**
   * Works like isEnforceAppSignInToJoin but queries a different policy, so meeting and webinar
   * enforcement can differ.
   */
  @Override
  public boolean isEnforceAppSignInToJoinWebinar(@NonNull Context context) {
    Logger.info(TAG, "isEnforceAppSignInToJoinWebinar");

    ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(157);

    if (!policyResult.isSuccess()) {
      Logger.warn(TAG, "isEnforceAppSignInToJoinWebinar failed");
      return false;
    }

    return policyResult.getResult();
  }

  /**
   * The flavor check comes first: outside the intune flavor this returns false without touching
   * the policy helper. Because shouldAutoShowSsoLogin and isIntuneFetchingToken call this, they
   * also depend on the flavor.
   */
  @Override
  public boolean isForceMicrosoftLogin() {
    if (!ProductFlavorHelper.isFlavor("intune")) {
      return false;
    }
    ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(28);

    if (!policyResult.isSuccess()) {
      Logger.warn(TAG, "isForceMicrosoftLogin failed");
      return false;
    }

    boolean boolResult = policyResult.getResult();
    Logger.info(TAG, MessageBuilder.builder("isForceMicrosoftLogin boolResult==").append(boolResult).toString());
    return boolResult;
  }

  /**
   * Reads a string policy from MDM and treats any non-empty value as forcing an SSO URL. Both a
   * missing provider and a null or empty value yield false.
   */
  @Override
  public boolean isForceSSOUrl() {
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return false;
    }

    String forceSSOUrl = zoomMdmPolicy.queryStringPolicy(4);
    Logger.debug(TAG, TextJoiner.join("forceSSOUrl = ", forceSSOUrl));

    return !StringUtils.isEmptyOrNull(forceSSOUrl);

  }

  /**
   * Needs two conditions together: shouldAutoShowSsoLogin must be true, and the same boolean
   * policy it reads must also be locked. If auto-show is on but the policy is not locked, the user
   * is offered SSO without being forced into it.
   */
  @Override
  public boolean isForceSsoLogin() {
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return false;
    }

    return shouldAutoShowSsoLogin() && zoomMdmPolicy.isBooleanPolicyLocked(5);
  }

  @Override
  public boolean isIMSignedOn() {
    IMHelper imHelper = ZmPTApp.getInstance().getCommonApp().getIMHelper();
    return imHelper != null && imHelper.isIMSignedOn();
  }

  /**
   * True only while a forced Microsoft login on the intune flavor is still waiting for its latest
   * token. Once ZmIntuneLoginManager reports the token acquired, this turns false.
   */
  @Override
  public boolean isIntuneFetchingToken() {
    return ProductFlavorHelper.isFlavor("intune") && isForceMicrosoftLogin() && !ZmIntuneLoginManager.getInstance()
                                                                       .isLatestIntuneTokenAcquired();
  }

  /**
   * Compares against the fully qualified class name. A simple name such as "LoginActivity" does
   * not match, and a null argument returns false.
   */
  @Override
  public boolean isLoginActivity(String className) {
    return LoginActivity.class.getName().equals(className);
  }

  @Override
  public boolean isMeetingSignIn() {
    return MeetingSignInState.isSignedIn();
  }

  @Override
  public boolean isMultipleAccountsSwitchDisabled() {
    return AccountSwitchHelper.isMultipleAccountsSwitchDisabled();
  }

  /**
   * A missing MDM provider means no confirmation dialog. Otherwise the policy value is returned
   * directly, without negation.
   */
  @Override
  public boolean isShowConfirmDialogWhenWebJoin() {
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return false;
    }

    return  zoomMdmPolicy.queryBooleanPolicy(138);
  }

  @Override
  public boolean isShowNickName() {
    return ZmPTApp.getInstance().getUserApp().isShowNickName();
  }

  @Override
  public boolean isSupportAppleLogin(Context context) {
    // Unlike the other login options, this one returns false when there is no MDM provider. It
    // also uses the policy value directly rather than as a veto.
    boolean isResourceEnable = ResourceConfigHelper.getBoolean(context, R.bool.zm_config_enable_apple_login, true);
    if (!isResourceEnable) {
      return false;
    }
    // Apple login is only offered when the MDM policy turns it on
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return false;
    }

    return zoomMdmPolicy.queryBooleanPolicy(48);
  }

  /**
   * Shares its pattern with the Facebook, Google, signup and SSO checks. A false resource disables
   * the option. A missing MDM provider allows it. Otherwise a true policy disables it. Example:
   * resource true, provider present, policy true gives !true, which is false.
   */
  @Override
  public boolean isSupportEmailLogin(@NonNull Context context) {
    boolean isResourceEnable = ResourceConfigHelper.getBoolean(context, R.bool.zm_config_enable_email_login, true);
    if (!isResourceEnable) {
      return false;
    }
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return true;
    }

    return !zoomMdmPolicy.queryBooleanPolicy(10);
  }

  @Override
  public boolean isSupportFaceBookLogin(Context context) {
    boolean isResourceEnable = ResourceConfigHelper.getBoolean(context, R.bool.zm_config_enable_facebook_login, true);
    if (!isResourceEnable) {
      return false;
    }
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return true;
    }

    return !zoomMdmPolicy.queryBooleanPolicy(8);
  }

  /**
   * The intune flavor turns Google login off before any policy is consulted, just as a false
   * resource would.
   */
  @Override
  public boolean isSupportGoogleLogin(Context context) {
    boolean isResourceEnable = ResourceConfigHelper.getBoolean(context, R.bool.zm_config_enable_google_login, true)
            && !ProductFlavorHelper.isFlavor("intune");
    if (!isResourceEnable) {
      return false;
    }
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return true;
    }

    return !zoomMdmPolicy.queryBooleanPolicy(7);
  }

  @Override
  public boolean isSupportSignup(@NonNull Context context) {
    boolean isResourceEnable = ResourceConfigHelper.getBoolean(context, R.bool.zm_config_enable_signup, true);
    if (!isResourceEnable) {
      return false;
    }
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return true;
    }
    return !zoomMdmPolicy.queryBooleanPolicy(31);
  }

  /**
   * The policy negated here is the same one shouldAutoShowSsoLogin requires to be false, so
   * disabling SSO through it also stops the SSO screen from showing automatically.
   */
  @Override
  public boolean isSupportSsoLogin(Context context) {
    boolean isResourceEnable = ResourceConfigHelper.getBoolean(context, R.bool.zm_config_enable_sso_login, true);
    if (!isResourceEnable) {
      return false;
    }
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return true;
    }
    return !zoomMdmPolicy.queryBooleanPolicy(9);
  }

  @Override
  public int loginRingCentralWithLocalToken() {
    return ZmPTApp.getInstance().getRcApp().loginRingCentralWithLocalToken() ;
  }

  @Override
  public void registerCNLoginProxyApp() {
    CnLoginProxy.getInstance().registerApp();
  }

  @Override
  public void setMeetingSignedIn(boolean signedIn) {
    MeetingSignInState.setSignedIn(signedIn);
  }

  /**
   * The log line evaluates all four values before the return, so each call runs
   * isForceMicrosoftLogin and the policy queries twice. Example outside intune:
   * isForceMicrosoftLogin is false, the SSO-disable policy is false and the auto-show policy is
   * true, so the result is true. Any forced Microsoft login overrides this to false.
   */
  @Override
  public boolean shouldAutoShowSsoLogin() {
    ZoomMdmPolicyProvider zoomMdmPolicy = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
    if (zoomMdmPolicy == null) {
      return false;
    }
    Logger.infoFormat(TAG, "shouldAutoShowSsoLogin isLockDisableLoginWithSSO=%b hasPolicy=%b queryBooleanPolicy=%b microsoft=%b",
            zoomMdmPolicy.queryBooleanPolicy(9), zoomMdmPolicy.hasPolicy(5),  zoomMdmPolicy.queryBooleanPolicy(5), isForceMicrosoftLogin());

    return !isForceMicrosoftLogin() && !zoomMdmPolicy.queryBooleanPolicy(9) && zoomMdmPolicy.queryBooleanPolicy(5);
  }


  /**
   * Posts through the application-wide context rather than a caller-supplied one, so it works
   * without an Activity.
   */
  @Override
  public void showLoginExpiredNotification(int notifyType) {
    NotificationMgr.showLoginExpiredNotification(VideoBoxApplication.getInstance(), notifyType);
  }


  /**
   * Releases whatever initCNLoginProxy set up on the shared CnLoginProxy instance.
   */
  @Override
  public void unInitCNLoginProxy() {
    CnLoginProxy.getInstance().unInit();
  }
}
