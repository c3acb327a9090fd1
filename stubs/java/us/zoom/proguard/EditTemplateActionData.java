// Stand-in for the meeting SDK's data of an edit or select action on a template message: app, session, message, height.
package us.zoom.proguard;

public class EditTemplateActionData extends MessageItemData {
    public final String appId;
    public final String jid;
    public final String msgId;
    public final int height;

    public EditTemplateActionData(String appId, String jid, String msgId, int height) {
        super(null, null);
        this.appId = appId;
        this.jid = jid;
        this.msgId = msgId;
        this.height = height;
    }

    public EditTemplateActionData(String appId, String msgId, int height) {
        this(appId, null, msgId, height);
    }
}
