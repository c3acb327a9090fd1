// Stand-in for the meeting SDK's invitation builder: the meeting's topic, time, number and join link as text.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.view.ScheduledMeetingItem;

public final class InvitationHelper {
    private InvitationHelper() {
    }

    public static String buildInvitationContent(Context context, ScheduledMeetingItem item, boolean withTime) {
        StringBuilder sb = new StringBuilder(item.getTopic()).append('\n');
        if (withTime) sb.append(TimeFormatUtils.formatStartTime(context, item.getRealStartTime())).append('\n');
        return sb.append(StringUtil.formatMeetingNo(item.getMeetingNo())).append('\n').append(item.getJoinMeetingUrl()).toString();
    }
}
