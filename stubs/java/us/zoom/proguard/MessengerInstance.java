// Stand-in for the meeting SDK's messenger instance (the chat engine is not here).
package us.zoom.proguard;

public class MessengerInstance {
    private static final MessengerInstance instance = new MessengerInstance();

    public static MessengerInstance getInstance() {
        return instance;
    }
}
