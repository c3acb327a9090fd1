// Stand-in for the meeting SDK's chat message navigator: opens media viewers, mention groups and message details
// (records what it opened; those screens belong to other modules).
package us.zoom.proguard;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.view.mm.MessageItem;

public class MessageNavigator {
    private final List<String> opened = new ArrayList<>();

    public void openMediaViewer(Activity activity, String sessionId, String threadId, ArrayList<MessageItem> items) {
        StringBuilder sb = new StringBuilder("media:");
        for (MessageItem i : items) sb.append(i.messageId).append(' ');
        opened.add(sb.toString().trim());
    }

    public void openMentionGroup(Fragment fragment, String channelId, String groupId) {
        opened.add("mention:" + channelId + "/" + groupId);
    }

    public void showMessageDetailDialog(FragmentManager fm, MessageItem item) {
        opened.add("detailDialog:" + item.messageId);
    }

    public void showMessageDetail(ZMActivity activity, MessageItem item) {
        opened.add("detail:" + item.messageId);
    }

    public void openChat(Object request) {
        opened.add("chat:" + request);
    }

    public List<String> getOpened() {
        return opened;
    }
}
