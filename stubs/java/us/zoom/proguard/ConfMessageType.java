// Stand-in for the meeting SDK's conference message type: the instance type and the native message type.
package us.zoom.proguard;

public class ConfMessageType {
    private final int confInstType;
    private final int type;

    public ConfMessageType(int confInstType, int type) {
        this.confInstType = confInstType;
        this.type = type;
    }

    public int getConfInstType() { return confInstType; }
    public int getType() { return type; }
}
