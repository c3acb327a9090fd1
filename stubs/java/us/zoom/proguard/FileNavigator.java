// Stand-in for the meeting SDK's chat file navigator: opens a message's file (records what it opened; the file
// viewers belong to other modules).
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.view.mm.MessageItem;

public class FileNavigator {
    private final List<String> opened = new ArrayList<>();

    public void openFile(Activity activity, MessageItem item) {
        opened.add("file:" + item.messageId);
    }

    public void openCloudFile(MessageItem item, Context context) {
        opened.add("cloud:" + item.messageId);
    }

    public List<String> getOpened() {
        return opened;
    }
}
