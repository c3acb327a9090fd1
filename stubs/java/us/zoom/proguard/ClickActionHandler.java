// Stand-in for the meeting SDK's click module of a message list: a downloaded file marks its message downloaded.
package us.zoom.proguard;

import us.zoom.zmsg.view.mm.MessageItem;

public class ClickActionHandler extends BaseMessageActionDispatcher implements MessageManagerAware {
    /** the screen the clicks belong to */
    public interface ClickListener {
    }

    private MessageManager manager;

    public ClickActionHandler(ClickListener listener) { }

    @Override
    public void bindMessageManager(MessageManager manager) { this.manager = manager; }

    public void onFileDownloaded(String sessionId, String fileId, int errCode) {
        if (manager == null || errCode != 0) return;
        MessageItem item = manager.findLoadedMessage(sessionId, fileId);
        if (item != null) {
            item.downloaded = true;
            manager.updateMessageItem(item, false);
        }
    }
}
