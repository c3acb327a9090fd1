// Stand-in for the meeting SDK's contact summary: a contact's id, name, e-mail, phone-book entry and extra info.
package us.zoom.zmsg.model;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MMSessionContext;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;

public class ZmBuddyMetaInfo {
    private String jid;
    private String screenName;
    private String email;
    private boolean externalUser;
    private boolean extendEmailContact;
    private Contact contact;
    private Object buddyExtendInfo;
    private boolean fromPhoneContacts;

    public ZmBuddyMetaInfo() {
    }

    public ZmBuddyMetaInfo(String screenName, String jid, Contact contact, Object buddyExtendInfo, boolean fromPhoneContacts) {
        this.screenName = screenName;
        this.jid = jid;
        this.contact = contact;
        this.buddyExtendInfo = buddyExtendInfo;
        this.fromPhoneContacts = fromPhoneContacts;
    }

    public static ZmBuddyMetaInfo fromZoomBuddy(ZoomBuddy buddy, MMSessionContext inst) {
        if (buddy == null) return null;
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo();
        info.jid = buddy.getJid();
        info.screenName = buddy.getScreenName();
        info.email = buddy.getEmail();
        info.externalUser = buddy.isExternalContact();
        return info;
    }

    /** a contact known only by e-mail (invited, not yet joined) */
    public static ZmBuddyMetaInfo initLocalPendingItemFromEmail(String email, MMSessionContext inst) {
        ZmBuddyMetaInfo info = new ZmBuddyMetaInfo();
        info.email = email;
        info.screenName = email;
        info.extendEmailContact = true;
        info.externalUser = true;
        return info;
    }

    public boolean isExternalUser() { return externalUser; }
    public boolean ismIsExtendEmailContact() { return extendEmailContact; }
    public String getJid() { return jid; }
    public String getScreenName() { return screenName; }
    public String getEmail() { return email; }
    public Contact getContact() { return contact; }
    public Object getBuddyExtendInfo() { return buddyExtendInfo; }
    public boolean isFromPhoneContacts() { return fromPhoneContacts; }

    /** A phone-book entry. */
    public static class Contact {
        private final List<String> phoneNumberList = new ArrayList<>();

        public List<String> getPhoneNumberList() { return phoneNumberList; }
    }

    private String avatarPath;

    public void setAvatarPath(String avatarPath) { this.avatarPath = avatarPath; }

    public void setIsExternalUser(boolean externalUser) { this.externalUser = externalUser; }
}
