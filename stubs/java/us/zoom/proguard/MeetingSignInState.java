// Stand-in for the meeting SDK's in-meeting signed-in flag.
package us.zoom.proguard;

public class MeetingSignInState {
    private static boolean signedIn;
    public static boolean isSignedIn() { return signedIn; }
    public static void setSignedIn(boolean value) { signedIn = value; }
}
