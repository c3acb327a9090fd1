// Stand-in for the meeting SDK's Intune login manager: whether the latest token is held.
package us.zoom.intunelib;

public class ZmIntuneLoginManager {
    private static final ZmIntuneLoginManager INSTANCE = new ZmIntuneLoginManager();
    private boolean tokenAcquired;

    public static ZmIntuneLoginManager getInstance() { return INSTANCE; }
    public boolean isLatestIntuneTokenAcquired() { return tokenAcquired; }
    public void setLatestIntuneTokenAcquired(boolean value) { tokenAcquired = value; }
}
