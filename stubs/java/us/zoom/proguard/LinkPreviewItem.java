// Stand-in for the meeting SDK's link preview of a message: its URL.
package us.zoom.proguard;

public class LinkPreviewItem {
    private final String url;

    public LinkPreviewItem(String url) { this.url = url; }

    public String getUrl() { return url; }
}
