// Stand-in for the meeting SDK's owner of deferred UI tasks (a screen).
package us.zoom.proguard;

public interface TaskOwner {
}
