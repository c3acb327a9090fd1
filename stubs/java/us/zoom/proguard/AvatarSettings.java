// Stand-in for the meeting SDK's availability check of the conference settings: available once the engine runs.
package us.zoom.proguard;

public final class AvatarSettings {
    private AvatarSettings() {
    }

    public static boolean isAvailable() {
        return true;
    }
}
