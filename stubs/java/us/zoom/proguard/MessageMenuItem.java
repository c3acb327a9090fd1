// Stand-in for the meeting SDK's message context-menu item: the action it stands for (an int code) and its label.
package us.zoom.proguard;

public class MessageMenuItem {
    private int action;
    private final String label;

    public MessageMenuItem(int action, String label) {
        this.action = action;
        this.label = label;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }
}
