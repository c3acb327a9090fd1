// Stand-in for the meeting SDK's meeting-option helper: answers the meeting list, the schedule screen and the reminder
// picker from the main-app engine stand-in (ZmPTApp: conference app's alternative hosts and meeting helper, the
// signed-in user, account settings and templates, PMI meeting, saved meetings' details), the reminder helper and the
// preference store (reminder choice); the schedule option rows' account defaults (video, join before host, audio type,
// watermark, data-centre regions, join-region policy) come from the account settings, a meeting's from its item.
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.jni.DialinCountryForConflictItem;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

public final class MeetingOptionHelper {
    private MeetingOptionHelper() {
    }

    /** a host other than the signed-in user: one of the alternative hosts */
    public static boolean isValidHostId(String hostId) { return hostEmail(hostId) != null; }

    private static String hostEmail(String hostId) {
        for (MeetingInfoProtos.AlterHost host : ZmPTApp.getInstance().getConfApp().getAltHosts()) {
            if (host.getHostID().equals(hostId)) return host.getEmail();
        }
        return null;
    }

    /** an alternative host's e-mail, else the signed-in user's name */
    public static String getHostDisplayName(Context context, String hostId) {
        String email = hostEmail(hostId);
        return email != null ? email : ZmPTApp.getInstance().getUserApp().getMyName();
    }

    public static boolean isTabletPmiEnabled() { return getTabletPmi() != null; }

    public static ScheduledMeetingItem getTabletPmi() {
        MeetingHelper helper = MeetingHelperProvider.getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto pmi = helper == null ? null : helper.getPmiMeeting();
        return pmi == null ? null : ScheduledMeetingItem.fromMeetingInfo(pmi);
    }

    public static boolean isReminderEnabled() { return ReminderHelper.getInstance().isEnabled(); }

    public static String getReminderTypePrefKey() { return "meeting_reminder_type"; }
    public static String getReminderCheckedPrefKey() { return "meeting_reminder_checked"; }
    public static boolean isMeetingReminderChecked() { return PreferenceUtil.readBooleanValue(getReminderCheckedPrefKey(), false); }

    /** The reminder choice's label, by its ordinal (none, at the time, 5, 10, 15, 30 minutes, 1 hour before). */
    public static String getReminderTypeName(int type) {
        String[] names = VideoBoxApplication.getNonNullInstance().getResources().getStringArray(R.array.zm_meeting_reminder_types);
        return type >= 0 && type < names.length ? names[type] : "";
    }

    /** The account's PMI meeting; null for a meeting number that is not the PMI's. */
    public static ScheduledMeetingItem getPmiMeetingItem(String meetingNo) {
        ScheduledMeetingItem pmi = ZmPTApp.getInstance().getPmiMeetingItem();
        return pmi != null && (meetingNo == null || isPmiMeeting(meetingNo) || String.valueOf(pmi.getMeetingNo()).equals(meetingNo)) ? pmi : null;
    }

    /** The account's own meeting defaults: its PMI meeting. */
    public static ScheduledMeetingItem getScheduledMeetingItem(String userId) { return ZmPTApp.getInstance().getPmiMeetingItem(); }

    public static boolean supportsPmi(String meetingNo) { return ZmPTApp.getInstance().getPmiMeetingItem() != null; }

    public static boolean isPmiMeeting(String meetingNo) {
        PTUserSetting setting = UserSettingHelper.getUserSetting();
        return setting != null && setting.isPmiNumber(meetingNo);
    }

    public static boolean isPmiMeetingValid(boolean isPmiMeeting, String meetingNo) { return isPmiMeeting && getPmiMeetingItem(meetingNo) != null; }

    public static boolean isMeetingNoValid(String meetingNo) { return meetingNo != null && meetingNo.matches("\\d{9,11}"); }

    /** A PMI meeting's options are compared with the PMI's saved ones, so a change can be reported. */
    public static boolean shouldCheckPmiOptionChange(String meetingNo) { return supportsPmi(meetingNo); }

    public static boolean isDialInCountriesChanged(String selected, String saved) { return selected == null ? saved != null : !selected.equals(saved); }

    /** Webinars and other special meeting kinds are not scheduled here. */
    public static boolean supportsSpecialMeeting(String meetingNo) { return false; }

    public static boolean isSpecialMeeting(ScheduledMeetingItem item, String meetingNo) { return false; }

    /** The account may add data-centre regions. */
    public static boolean isAdditionalEnabled(String meetingConfig) { return !getRegionCodes(meetingConfig).isEmpty(); }

    /** The account has no join-region setting. */
    public static boolean isApproveOrBlockRestricted(String meetingConfig) { return getRegionSetting(meetingConfig) == null; }

    /** The account turns join before host off: the one-time join-before-host row is hidden. */
    public static boolean isJbhRestricted(String meetingConfig) { return isJoinBeforeHostDisabled(meetingConfig); }

    /** The saved details of the meeting with this number. */
    public static MeetingInfoProtos.MeetingInfoProto getMeetingInfo(boolean isPmi, long meetingNo, String userId) {
        return ZmPTApp.getInstance().getMeetingInfos().get(String.valueOf(meetingNo));
    }

    public static MeetingInfoProtos.MeetingInfoProto getMeetingInfo(String userId, long meetingNo, String jid) {
        return ZmPTApp.getInstance().getMeetingInfos().get(String.valueOf(meetingNo));
    }

    public static List<TemplateItem> getTemplateList(String userId) {
        PTUserSetting setting = UserSettingHelper.getUserSetting();
        return setting == null ? new ArrayList<>() : new ArrayList<>(setting.getTemplates());
    }

    /** The selected template is no longer among the account's templates. */
    public static boolean isTemplateDeleted(List<TemplateItem> templates, TemplateItem selected) {
        if (selected == null || selected.getTemplateId() == null) return false;
        for (TemplateItem item : templates) {
            if (selected.getTemplateId().equals(item.getTemplateId())) return false;
        }
        return true;
    }

    public static void showTemplateDeleteWarning(Context context, String title, String message, View anchor, ScrollView scrollView) {
        new ZMAlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null).create().show();
    }

    public static boolean isHostVideoOn(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s != null && s.isHostVideoOn(userId); }
    public static boolean isHostVideoOnForMeeting(ScheduledMeetingItem item, String userId) { return !item.isHostVideoOff(); }
    public static boolean isAttendeeVideoOn(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s != null && s.isAttendeeVideoOn(userId); }
    public static boolean isAttendeeVideoOnForMeeting(ScheduledMeetingItem item, String userId) { return !item.isAttendeeVideoOff(); }
    public static boolean isAudioWatermarkEnabled(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s != null && s.isAudioWatermarkOn(userId); }
    public static boolean isJoinBeforeHostEnabled(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s != null && s.isJoinBeforeHostOn(userId); }
    public static boolean isJoinBeforeHostEnabledForMeeting(ScheduledMeetingItem item, String userId) { return item.getCanJoinBeforeHost(); }
    public static boolean isJoinBeforeHostDisabled(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s != null && s.isJoinBeforeHostDisabled(userId); }
    public static boolean isSupportNewWaitingRoomJoinFlow(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s != null && s.isNewWaitingRoomJoinFlow(userId); }

    public static boolean isWatermarkAvailableForMeeting(ScheduledMeetingItem item, String userId, boolean isPmi) {
        PTUserSetting s = UserSettingHelper.getUserSetting();
        return s != null && s.isWatermarkAvailable(userId);
    }

    /** The watermarks the account allows ("video", "audio"). */
    public static List<String> getWatermarkOptions(String userId, boolean isPmi) {
        List<String> options = new ArrayList<>();
        PTUserSetting s = UserSettingHelper.getUserSetting();
        if (s != null && s.isWatermarkAllowed(userId)) options.add("video");
        if (s != null && s.isAudioWatermarkAllowed(userId)) options.add("audio");
        return options;
    }

    public static int getDefaultAudioType(String userId) { PTUserSetting s = UserSettingHelper.getUserSetting(); return s == null ? 0 : s.getDefaultAudioType(); }

    /** 0 computer audio, 1 telephone, 2 both, 3 third-party audio. */
    public static int getSelectedAudioType(ScheduledMeetingItem item, String userId) {
        if (item.isSelfTelephonyOn()) return 3;
        if (item.isVoipOff()) return 1;
        return item.isTelephonyOff() ? 0 : 2;
    }

    /**
     * The dial-in countries left once the approve/block rule applies (type 0 keeps only the listed regions, 1 drops them),
     * with whether any chosen or offered country was dropped.
     */
    public static DialinCountryForConflictItem getDialinCountryForConflict(List<String> dataRegions, List<String> regions,
            int regionType, List<String> selectedCountries, List<String> allCountries, String userId) {
        List<String> all = new ArrayList<>();
        List<String> selected = new ArrayList<>();
        for (String country : allCountries) if ((regionType == 0) == regions.contains(country) || regionType == -1) all.add(country);
        for (String country : selectedCountries) if (all.contains(country)) selected.add(country);
        boolean removed = all.size() != allCountries.size() || selected.size() != selectedCountries.size();
        return new DialinCountryForConflictItem(
                new MeetingInfoProtos.AvailableDialinCountry("", false, all, selected).toByteArray(), removed);
    }

    /** The data-centre regions the account may add. */
    public static List<String> getRegionCodes(String meetingConfig) {
        PTUserSetting s = UserSettingHelper.getUserSetting();
        return s == null ? new ArrayList<>() : s.getDataRegions();
    }

    public static MeetingInfoProtos.JoinMeetingRegionSetting getRegionSetting(String jid) {
        PTUserSetting s = UserSettingHelper.getUserSetting();
        return s == null ? null : s.getJoinMeetingRegionSetting();
    }

    public static boolean isRegionPolicyEnabled(String jid) { return getRegionSetting(jid) != null; }

    public static boolean isRegionSelectionChanged(ApproveOrBlockRegionsOptionParcelItem before, ApproveOrBlockRegionsOptionParcelItem after) {
        return before.getmSelectedType() != after.getmSelectedType() || !before.getmSelectedCountries().equals(after.getmSelectedCountries());
    }

    public static boolean isRegionsChanged(DataRegionsParcelItem before, DataRegionsParcelItem after) {
        return !before.getmSelectDataRegions().equals(after.getmSelectDataRegions());
    }

    /** The data-regions row's text: how many regions are added. */
    public static String formatRegionsActionText(Context context, int count, String meetingConfig) {
        return count == 0 ? context.getString(R.string.zm_lbl_regions_none)
                : context.getResources().getQuantityString(R.plurals.zm_lbl_regions_count, count, count);
    }

    /** The approve/block row's text for a region rule: -1 none, 0 approve, 1 block. */
    public static String getRegionTypeString(int regionType) {
        Context context = VideoBoxApplication.getNonNullInstance();
        if (regionType == 0) return context.getString(R.string.zm_lbl_regions_approve);
        return context.getString(regionType == 1 ? R.string.zm_lbl_regions_block : R.string.zm_lbl_regions_none);
    }

    /** The signed-in user's id. */
    public static String getMyUserId() { return ZmPTApp.getInstance().getLoginApp().getActiveZoomUid(); }

    public static void showScheduleErrorAlert(int errorType, String title, String extraData, Context context, String message) {
        new ZMAlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null).create().show();
    }
}
