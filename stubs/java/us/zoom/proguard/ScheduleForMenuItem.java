// Stand-in for the meeting SDK's schedule-for menu entry: the user (id, name, email) and the action (0 for myself).
package us.zoom.proguard;

public class ScheduleForMenuItem {
    private final int action;
    private final String userId;
    private final String label;
    private final String email;

    public ScheduleForMenuItem(int action, String userId, String label, String email) {
        this.action = action;
        this.userId = userId;
        this.label = label;
        this.email = email;
    }

    public int getAction() { return action; }
    public String getUserId() { return userId; }
    public String getLabel() { return label; }
    public String getEmail() { return email; }
}
