// Stand-in for the meeting SDK's conference message carrying one string.
package us.zoom.proguard;

public class ConfStringMessage {
    private final ConfMessageType messageType;
    private final String data;

    public ConfStringMessage(ConfMessageType messageType, String data) {
        this.messageType = messageType;
        this.data = data;
    }

    public ConfMessageType getMessageType() { return messageType; }
    public String getData() { return data; }
}
