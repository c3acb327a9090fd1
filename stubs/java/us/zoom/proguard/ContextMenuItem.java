// Stand-in for the meeting SDK's context-menu entry: an action code, its label and an optional text colour.
package us.zoom.proguard;

public class ContextMenuItem {
    private final int action;
    private final String label;
    private final int textColor;

    public ContextMenuItem(int action, String label) {
        this(action, label, 0);
    }

    public ContextMenuItem(int action, String label, int textColor) {
        this.action = action;
        this.label = label;
        this.textColor = textColor;
    }

    public int getAction() { return action; }
    public String getLabel() { return label; }
    public int getTextColor() { return textColor; }

    @Override
    public String toString() { return label; }
}
