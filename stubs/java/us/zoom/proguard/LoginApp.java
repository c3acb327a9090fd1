// Stand-in for the meeting SDK's login engine: holds the login type, the active account, whether one is signed in, the
// government URLs and whether the web sign-on is done; the licence check always refuses: the user has no meeting licence.
package us.zoom.proguard;

import java.util.HashSet;
import java.util.Set;

public class LoginApp {
    private int ptLoginType = 102;
    private String activeZoomUid;
    private boolean signedIn;
    private final Set<String> govUrls = new HashSet<>();

    public boolean isSignedIn() { return signedIn; }
    public boolean isLoggedIn() { return signedIn; }
    public void setSignedIn(boolean value) { signedIn = value; }
    public int getPTLoginType() { return ptLoginType; }
    public void setPTLoginType(int type) { ptLoginType = type; }
    public String getActiveZoomUid() { return activeZoomUid; }
    public void setActiveZoomUid(String uid) { activeZoomUid = uid; }
    public boolean isGovUrl(String url) { return govUrls.contains(url); }
    public void addGovUrl(String url) { govUrls.add(url); }

    private boolean webSignedOn;

    public boolean isWebSignedOn() { return webSignedOn; }
    public void setWebSignedOn(boolean value) { webSignedOn = value; }
    public boolean isNoMeetingLicenseUser() { return true; }
}
