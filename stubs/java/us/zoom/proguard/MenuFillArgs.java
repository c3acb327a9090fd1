// Stand-in for the meeting SDK's message-menu fill arguments: the chat context and the session the menu is for.
package us.zoom.proguard;

public class MenuFillArgs {
    private final MenuContext context;
    private final String sessionId;

    public MenuFillArgs(MenuContext context, String sessionId) {
        this.context = context;
        this.sessionId = sessionId;
    }

    public MenuContext getContext() {
        return context;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** the chat context a menu is filled in: its messenger instance */
    public static class MenuContext {
        private final MMSessionContext messengerInst;

        public MenuContext(MMSessionContext messengerInst) {
            this.messengerInst = messengerInst;
        }

        public MMSessionContext getMessengerInst() {
            return messengerInst;
        }
    }
}
