// Stand-in for the meeting SDK's contact-name helper: the name a contact is shown by.
package us.zoom.proguard;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public final class BuddyNameUtils {
    private BuddyNameUtils() {
    }

    /** the contact's screen name, else the summary's */
    public static String getDisplayName(ZoomBuddy buddy, ZmBuddyMetaInfo metaInfo) {
        if (buddy != null && !StringUtils.isEmpty(buddy.getScreenName())) return buddy.getScreenName();
        return metaInfo == null ? "" : StringUtils.safeString(metaInfo.getScreenName());
    }
}
