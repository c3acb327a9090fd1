// Stand-in for the meeting SDK's meeting-option helper: answers the meeting list, the schedule screen and the reminder
// picker from the main-app engine stand-in (ZmPTApp: conference app's alternative hosts and meeting helper, the
// signed-in user, account settings and templates, PMI meeting, saved meetings' details), the reminder helper and the
// preference store (reminder choice).
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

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
        String[] names = VideoBoxApplication.getNonNullInstance().getResources().getStringArray(R.array.zm_meeting_reminder_types_s20);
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

    /** No additional data-centre regions, region approvals or join-before-host restrictions are set for the account here. */
    public static boolean isAdditionalEnabled(String meetingConfig) { return false; }

    public static boolean isApproveOrBlockRestricted(String meetingConfig) { return true; }

    public static boolean isJbhRestricted(String meetingConfig) { return true; }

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

    /** The signed-in user's id. */
    public static String getMyUserId() { return ZmPTApp.getInstance().getLoginApp().getActiveZoomUid(); }

    public static void showScheduleErrorAlert(int errorType, String title, String extraData, Context context, String message) {
        new ZMAlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null).create().show();
    }
}
