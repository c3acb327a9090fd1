// Stand-in for the meeting SDK's template message section: its items, side-bar colour, footer (text, icon, time, spans)
// and the fallback text shown where a version is not supported (none for the footer).
package us.zoom.proguard;

import java.util.List;

public class MessageTemplateContent extends TemplateSectionItem {
    /** the newest section version this client renders */
    public static final int SUPPORTED_VERSION = 1;

    private int version;
    private List<TemplateSectionItem> items;
    private String sideBarColor;
    private String footerText;
    private String footerIconUrl;
    private long footerTimestamp;
    private List<TemplateTextSpan> footerSpans;
    private int footerVersion;
    private String unsupportedText;

    public void setVersion(int version) { this.version = version; }

    public void setItems(List<TemplateSectionItem> items) { this.items = items; }

    public List<TemplateSectionItem> getSections() { return items; }

    public boolean isSupported(CustomEmojiContext context) { return version <= SUPPORTED_VERSION; }

    public boolean isFooterSupported(CustomEmojiContext context) { return footerVersion <= SUPPORTED_VERSION; }

    public String getSideBarColor() { return sideBarColor; }

    public void setSideBarColor(String sideBarColor) { this.sideBarColor = sideBarColor; }

    public String getFooterText() { return footerText; }

    public String getFooterIconUrl() { return footerIconUrl; }

    public long getFooterTimestamp() { return footerTimestamp; }

    public List<TemplateTextSpan> getFooterSpans() { return footerSpans; }

    public void setFooter(String text, String iconUrl, long timestamp, List<TemplateTextSpan> spans, int version) {
        footerText = text;
        footerIconUrl = iconUrl;
        footerTimestamp = timestamp;
        footerSpans = spans;
        footerVersion = version;
    }

    public String getFooterFallbackText() { return null; }

    public String getUnsupportedText() { return unsupportedText; }

    public void setUnsupportedText(String text) { unsupportedText = text; }
}
