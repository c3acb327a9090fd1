// Stand-in for the meeting SDK's bus event asking a chat screen to share a link.
package us.zoom.proguard;

public class ShareLinkEvent {
    private final String link;

    public ShareLinkEvent(String link) { this.link = link; }

    public String getLink() { return link; }
}
