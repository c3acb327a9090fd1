// Stand-in for the meeting SDK's owner of deferred UI tasks (a fragment or another screen).
package us.zoom.proguard;

public interface TaskOwner {
}
