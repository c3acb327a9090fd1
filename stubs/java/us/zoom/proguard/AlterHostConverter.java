// Stand-in for the meeting SDK's alternative-host converter: between the meeting's AlterHost messages, the picker's
// contacts and the option's entries, and the text the row shows.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public final class AlterHostConverter {
    private AlterHostConverter() {
    }

    public static List<AlterHostItemData> fromProtoList(List<MeetingInfoProtos.AlterHost> hosts) {
        List<AlterHostItemData> items = new ArrayList<>();
        for (MeetingInfoProtos.AlterHost host : hosts) {
            items.add(new AlterHostItemData(host.getHostID(), host.getEmail(), host.getFirstName(), host.getLastName()));
        }
        return items;
    }

    public static MeetingInfoProtos.AlterHost toProto(AlterHostItemData item) {
        return new MeetingInfoProtos.AlterHost(item.getHostId(), item.getEmail(), item.getFirstName(), item.getLastName());
    }

    /** The picked contacts, keeping an earlier entry (with its host id) for an email already chosen. */
    public static List<AlterHostItemData> mergeBuddies(List<ZmBuddyMetaInfo> buddies, List<AlterHostItemData> previous) {
        List<AlterHostItemData> items = new ArrayList<>();
        if (buddies == null) return items;
        for (ZmBuddyMetaInfo buddy : buddies) {
            AlterHostItemData known = null;
            if (previous != null) {
                for (AlterHostItemData item : previous) {
                    if (item.getEmail() != null && item.getEmail().equalsIgnoreCase(buddy.getEmail())) known = item;
                }
            }
            items.add(known != null ? known : new AlterHostItemData(buddy.getJid(), buddy.getEmail(), buddy.getScreenName(), null));
        }
        return items;
    }

    /** The names (else emails) of the chosen hosts, comma separated. */
    public static String toDisplayText(Context context, List<AlterHostItemData> items) {
        StringBuilder text = new StringBuilder();
        if (items == null) return "";
        for (AlterHostItemData item : items) {
            String name = StringUtils.isEmptyOrNull(item.getFirstName()) ? item.getEmail()
                    : StringUtils.isEmptyOrNull(item.getLastName()) ? item.getFirstName() : item.getFirstName() + " " + item.getLastName();
            if (text.length() > 0) text.append(", ");
            text.append(name);
        }
        return text.toString();
    }

    /** The hosts written into the meeting become the ones saved with it. */
    public static void updateProtoList(List<MeetingInfoProtos.AlterHost> written, List<AlterHostItemData> previous) {
        if (written == null || previous == null) return;
        previous.clear();
        previous.addAll(fromProtoList(written));
    }
}
