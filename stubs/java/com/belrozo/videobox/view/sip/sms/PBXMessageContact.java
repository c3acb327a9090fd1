// Stand-in for the meeting SDK's phone recipient: a number and, when known, its directory contact.
package com.belrozo.videobox.view.sip.sms;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class PBXMessageContact {
    private final String phoneNumber;
    private ZmBuddyMetaInfo item;

    public PBXMessageContact(String phoneNumber) {
        this(phoneNumber, null);
    }

    public PBXMessageContact(String phoneNumber, ZmBuddyMetaInfo item) {
        this.phoneNumber = phoneNumber;
        this.item = item;
    }

    public String getPhoneNumber() { return phoneNumber; }
    public ZmBuddyMetaInfo getItem() { return item; }
    public void setItem(ZmBuddyMetaInfo item) { this.item = item; }
    public String getJid() { return item == null ? null : item.getJid(); }

    public String getScreenName() {
        return item != null && item.getScreenName() != null ? item.getScreenName() : phoneNumber;
    }

    public String getScreenName(boolean withNumber) {
        String name = getScreenName();
        return withNumber && item != null ? name + " " + phoneNumber : name;
    }
}
