// Stand-in for the meeting SDK's directory contact: name, jid, phone-book entry and extra info.
package us.zoom.zmsg.model;

import java.util.ArrayList;
import java.util.List;

public class ZmBuddyMetaInfo {
    private final String screenName;
    private final String jid;
    private final Contact contact;
    private final Object buddyExtendInfo;
    private final boolean fromPhoneContacts;

    public ZmBuddyMetaInfo(String screenName, String jid, Contact contact, Object buddyExtendInfo, boolean fromPhoneContacts) {
        this.screenName = screenName;
        this.jid = jid;
        this.contact = contact;
        this.buddyExtendInfo = buddyExtendInfo;
        this.fromPhoneContacts = fromPhoneContacts;
    }

    public String getScreenName() { return screenName; }
    public String getJid() { return jid; }
    public Contact getContact() { return contact; }
    public Object getBuddyExtendInfo() { return buddyExtendInfo; }
    public boolean isFromPhoneContacts() { return fromPhoneContacts; }

    /** A phone-book entry. */
    public static class Contact {
        private final List<String> phoneNumberList = new ArrayList<>();

        public List<String> getPhoneNumberList() { return phoneNumberList; }
    }
}
