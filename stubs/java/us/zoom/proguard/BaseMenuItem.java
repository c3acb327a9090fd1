// Stand-in for the meeting SDK's popup-menu entry: an action code, a label and an icon.
package us.zoom.proguard;

public class BaseMenuItem {
    private final int action;
    private String label;
    private final boolean enabled;
    private int iconRes = -1;

    public BaseMenuItem(int action, String label, boolean enabled) {
        this.action = action;
        this.label = label;
        this.enabled = enabled;
    }

    public int getAction() { return action; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getIconRes() { return iconRes; }
    public void setIconRes(int iconRes) { this.iconRes = iconRes; }
    public boolean isEnabled() { return enabled; }

    @Override
    public String toString() { return label; }
}
