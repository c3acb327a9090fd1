// Stand-in for the meeting SDK's message-list module that works on the list's message manager.
package us.zoom.proguard;

public interface MessageManagerAware {
    void bindMessageManager(MessageManager manager);
}
