// Stand-in for the meeting SDK's data of a template's jump-to-channel tap: the channel's jid.
package us.zoom.proguard;

public class JumpChannelActionData extends MessageItemData {
    public final String jid;

    public JumpChannelActionData(String jid) {
        super(null, null);
        this.jid = jid;
    }
}
