// Stand-in for the meeting SDK's bus event of a link tapped in a chat: the link, its session, whether it was handled.
package us.zoom.proguard;

public class SuspiciousLinkEvent {
    public final String link;
    public final String sessionId;
    public boolean handled;

    public SuspiciousLinkEvent(String link, String sessionId) {
        this.link = link;
        this.sessionId = sessionId;
    }
}
