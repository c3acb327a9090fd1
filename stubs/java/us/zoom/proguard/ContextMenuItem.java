// Stand-in for the meeting SDK's context-menu item: its label, action code and an optional text colour.
package us.zoom.proguard;

public class ContextMenuItem {
    private final String label;
    private final int action;
    private final int textColor;

    public ContextMenuItem(String label, int action) {
        this(action, label, 0);
    }

    public ContextMenuItem(int action, String label) {
        this(action, label, 0);
    }

    public ContextMenuItem(int action, String label, int textColor) {
        this.action = action;
        this.label = label;
        this.textColor = textColor;
    }

    public String getLabel() { return label; }
    public int getAction() { return action; }
    public int getTextColor() { return textColor; }

    @Override
    public String toString() { return label; }
}
