// Stand-in for the meeting SDK's context-menu item: its label and action code.
package us.zoom.proguard;

public class ContextMenuItem {
    private final String label;
    private final int action;

    public ContextMenuItem(String label, int action) {
        this.label = label;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return label;
    }
}
