// Stand-in for the meeting SDK's send-message parameters: session, type, body text and flags.
package us.zoom.proguard;

public class SendMessageParams {
    private int messageType;
    private int messageSubType;
    private boolean e2e;
    private String sessionId;
    private String e2eFakeMessage;
    private boolean myNote;
    private CharSequence body;

    public void setMessageType(int messageType) { this.messageType = messageType; }
    public int getMessageType() { return messageType; }
    public void setMessageSubType(int messageSubType) { this.messageSubType = messageSubType; }
    public int getMessageSubType() { return messageSubType; }
    public void setE2E(boolean e2e) { this.e2e = e2e; }
    public boolean isE2E() { return e2e; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getSessionId() { return sessionId; }
    public void setE2EFakeMessage(String e2eFakeMessage) { this.e2eFakeMessage = e2eFakeMessage; }
    public String getE2EFakeMessage() { return e2eFakeMessage; }
    public void setMyNote(boolean myNote) { this.myNote = myNote; }
    public boolean isMyNote() { return myNote; }
    public void setBody(CharSequence body) { this.body = body; }

    public String getText() {
        return body == null ? "" : body.toString();
    }
}
