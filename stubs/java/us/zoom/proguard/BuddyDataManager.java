// Stand-in for the meeting SDK's directory of contacts: the contacts it holds, looked up by number or searched by name/number.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class BuddyDataManager {
    private static final BuddyDataManager instance = new BuddyDataManager();
    private final List<ZmBuddyMetaInfo> contacts = new ArrayList<>();

    public static BuddyDataManager getInstance() {
        return instance;
    }

    public synchronized void addContact(ZmBuddyMetaInfo contact) {
        contacts.add(contact);
    }

    /**
     * This stub knows only the contacts passed to addContact; any other number gives null.
     */
    public synchronized ZmBuddyMetaInfo getItemByPhoneNumber(String number) {
        for (ZmBuddyMetaInfo contact : contacts) {
            if (contact.getContact() != null) {
                for (String n : contact.getContact().getPhoneNumberList()) {
                    if (PhoneNumberUtils.isSameNumber(n, number)) return contact;
                }
            }
        }
        return null;
    }

    public synchronized List<ZmBuddyMetaInfo> search(String text) {
        List<ZmBuddyMetaInfo> found = new ArrayList<>();
        String key = text.toLowerCase();
        for (ZmBuddyMetaInfo contact : contacts) {
            boolean match = contact.getScreenName() != null && contact.getScreenName().toLowerCase().contains(key);
            if (!match && contact.getContact() != null) {
                for (String n : contact.getContact().getPhoneNumberList()) if (n.contains(text)) match = true;
            }
            if (match) found.add(contact);
        }
        return found;
    }
}
