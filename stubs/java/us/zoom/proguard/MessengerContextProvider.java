// Stand-in for the meeting SDK's provider of a chat screen's messenger, navigation context and chat options.
package us.zoom.proguard;

public interface MessengerContextProvider {
    MMSessionContext getMessengerInst();

    NavContext getNavContext();

    ChatOption getChatOption();
}
