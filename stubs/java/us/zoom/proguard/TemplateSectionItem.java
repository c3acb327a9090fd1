// Stand-in for the meeting SDK's item of a template message section: its type and text.
package us.zoom.proguard;

public class TemplateSectionItem {
    private String type;
    private String text;

    public void setType(String type) { this.type = type; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
