// Stand-in for the meeting SDK's chosen fax recipient: number, name and jid.
package us.zoom.proguard;

public class SelectedRecipient {
    private final String phoneNumber;
    private final String screenName;
    private final String jid;

    public SelectedRecipient(String phoneNumber, String screenName, String jid) {
        this.phoneNumber = phoneNumber;
        this.screenName = screenName;
        this.jid = jid;
    }

    public String getPhoneNumber() { return phoneNumber; }
    public String getScreenName() { return screenName; }
    public String getJid() { return jid; }
}
