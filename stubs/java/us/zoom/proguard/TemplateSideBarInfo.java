// Stand-in for the meeting SDK's side-bar settings of a template message: default colour, shown, default settings.
package us.zoom.proguard;

public class TemplateSideBarInfo {
    private final String defaultColor;
    private final boolean showColor;
    private final boolean defaultSettings;

    public TemplateSideBarInfo(String defaultColor, boolean showColor, boolean defaultSettings) {
        this.defaultColor = defaultColor;
        this.showColor = showColor;
        this.defaultSettings = defaultSettings;
    }

    public String getDefaultColor() { return defaultColor; }

    public boolean isShowColor() { return showColor; }

    public boolean isDefaultSettings() { return defaultSettings; }
}
