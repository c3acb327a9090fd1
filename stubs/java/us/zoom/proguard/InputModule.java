// Stand-in for the meeting SDK's input module of a message list: a downloaded GIF or preview picture refreshes the
// messages showing it.
package us.zoom.proguard;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItem;

public class InputModule extends BaseMessageActionDispatcher implements MessageManagerAware {
    private MessageManager manager;

    @Override
    public void bindMessageManager(MessageManager manager) { this.manager = manager; }

    public void onGifDownloaded(List<MessageItem> messages, int result, String url, String localPath) {
        if (manager == null || result != 0 || messages == null) return;
        for (MessageItem item : messages) {
            if (url != null && url.equals(item.url)) {
                item.localPath = localPath;
                manager.updateMessageItem(item, false);
            }
        }
    }

    public void onPreviewPicDownloaded(String sessionId, String fileId, int errCode) {
        if (manager == null || errCode != 0) return;
        MessageItem item = manager.findLoadedMessage(sessionId, fileId);
        if (item != null) manager.updateMessageItem(item, false);
    }
}
