// Stand-in for the meeting SDK's chat contact (buddy): its id, name, e-mail and status, as the messenger stand-in holds them.
package us.zoom.zmsg.ptapp.jnibean;

public class ZoomBuddy {
    private final String jid;
    private String screenName;
    private String email;
    private int accountStatus;
    private boolean online;
    private boolean external;
    private boolean robot;
    private boolean imBlockedByIB;

    public ZoomBuddy(String jid, String screenName) {
        this.jid = jid;
        this.screenName = screenName;
    }

    public String getJid() {
        return jid;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isExternalContact() {
        return external;
    }

    public void setExternalContact(boolean external) {
        this.external = external;
    }

    /** whether an information barrier blocks chatting with this contact */
    public boolean isIMBlockedByIB() {
        return imBlockedByIB;
    }

    public void setIMBlockedByIB(boolean blocked) {
        imBlockedByIB = blocked;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    private String jobTitle;

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /** contacts have no downloaded picture here */
    public String getLocalPicturePath() {
        return null;
    }
}
