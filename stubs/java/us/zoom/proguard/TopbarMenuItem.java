// Stand-in for the meeting SDK's topbar menu item: an action code, its label and whether it is enabled (the icon
// given is not kept).
package us.zoom.proguard;

public class TopbarMenuItem {
    private final int action;
    private final String label;
    private final boolean enabled;

    public TopbarMenuItem(int action, String label, int iconRes, boolean enabled) {
        this.action = action;
        this.label = label;
        this.enabled = enabled;
    }

    public int getAction() { return action; }
    public String getLabel() { return label; }
    public boolean isEnabled() { return enabled; }
}
