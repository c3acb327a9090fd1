// Stand-in for the meeting SDK's thread shortcut (an app action shown under a chat thread): its label and icon.
package us.zoom.proguard;

public class ThreadShortcut {
    private final String label;
    private final String iconUrl;

    public ThreadShortcut(String label, String iconUrl) {
        this.label = label;
        this.iconUrl = iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
