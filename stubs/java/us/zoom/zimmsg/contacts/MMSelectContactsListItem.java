// Stand-in for the meeting SDK's select-contacts list item: one contact (id, name, e-mail, jid) and whether its
// account is deactivated.
package us.zoom.zimmsg.contacts;

public class MMSelectContactsListItem {
    private final String itemId;
    private final String screenName;
    private final String email;
    private final String buddyJid;
    private boolean deactivated;

    public MMSelectContactsListItem(String itemId, String screenName, String email, String buddyJid) {
        this.itemId = itemId;
        this.screenName = screenName;
        this.email = email;
        this.buddyJid = buddyJid;
    }

    public String getItemId() { return itemId; }
    public String getScreenName() { return screenName; }
    public String getEmail() { return email; }
    public String getBuddyJid() { return buddyJid; }
    public boolean isDeactivated() { return deactivated; }
    public void setDeactivated(boolean deactivated) { this.deactivated = deactivated; }
}
