// Stand-in for the meeting SDK's message-handler host: the messenger and navigation a handler works with.
package us.zoom.proguard;

public interface MessageHandlerHost {
    MMSessionContext getMessengerInst();

    NavContext getNavContext();
}
