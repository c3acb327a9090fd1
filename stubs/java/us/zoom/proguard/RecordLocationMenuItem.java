// Stand-in for the meeting SDK's record-location menu entry: the location (0 local, 1 cloud) and its label.
package us.zoom.proguard;

public class RecordLocationMenuItem {
    private final int action;
    private final String label;

    public RecordLocationMenuItem(int action, String label) {
        this.action = action;
        this.label = label;
    }

    public int getAction() { return action; }
    public String getLabel() { return label; }
}
