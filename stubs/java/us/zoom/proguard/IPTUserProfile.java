// Stand-in for the meeting SDK's user-profile interface.
package us.zoom.proguard;

public interface IPTUserProfile {
    String getEmail();
}
