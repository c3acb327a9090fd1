// Stand-in for the meeting SDK's listener-hub contract: drops its listeners on release.
package us.zoom.proguard;

public interface IListenerManager {
    void release();
}
