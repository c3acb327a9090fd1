// Stand-in for the meeting SDK's bus event carrying a chat navigation request.
package us.zoom.proguard;

public class ChatEvent {
    private final Object data;

    public ChatEvent(Object data) { this.data = data; }

    public Object getData() { return data; }
}
