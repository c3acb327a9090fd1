// Stand-in for the meeting SDK's multiple-accounts policy.
package us.zoom.proguard;

public class AccountSwitchHelper {
    private static boolean disabled;
    public static boolean isMultipleAccountsSwitchDisabled() { return disabled; }
    public static void setMultipleAccountsSwitchDisabled(boolean value) { disabled = value; }
}
