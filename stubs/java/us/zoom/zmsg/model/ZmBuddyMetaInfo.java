// Stand-in for the meeting SDK's contact summary shown in chat: a contact's id, name and e-mail.
package us.zoom.zmsg.model;

import us.zoom.proguard.MMSessionContext;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public class ZmBuddyMetaInfo {
    private String jid;
    private String screenName;
    private String email;

    public static ZmBuddyMetaInfo fromZoomBuddy(ZoomBuddy buddy, MMSessionContext inst) {
        if (buddy == null) return null;
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo();
        info.jid = buddy.getJid();
        info.screenName = buddy.getScreenName();
        info.email = buddy.getEmail();
        info.externalUser = buddy.isExternalContact();
        return info;
    }

    private boolean externalUser;
    private boolean extendEmailContact;

    /** a contact known only by e-mail (invited, not yet joined) */
    public static ZmBuddyMetaInfo initLocalPendingItemFromEmail(String email, MMSessionContext inst) {
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo();
        info.email = email;
        info.screenName = email;
        info.extendEmailContact = true;
        info.externalUser = true;
        return info;
    }

    public boolean isExternalUser() {
        return externalUser;
    }

    public boolean ismIsExtendEmailContact() {
        return extendEmailContact;
    }

    public String getJid() {
        return jid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getEmail() {
        return email;
    }
}
