// Stand-in for the meeting SDK's listener of a template message's edit and select buttons.
package us.zoom.proguard;

public interface TemplateEditListener {
    void onEditTemplate(String appId, String jid, String msgId, int templateMsgHeight);

    void onSelectTemplate(String appId, String msgId, int templateMsgHeight);
}
