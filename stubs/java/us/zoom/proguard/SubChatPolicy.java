// Stand-in for the meeting SDK's sub-chat policy: whether the meeting has sub-chats, and the multitasking chat's
// additional action (recorded on the messenger given).
package us.zoom.proguard;

import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import java.util.ArrayList;
import java.util.List;

public final class SubChatPolicy {
    private static final List<Object> handled = new ArrayList<>();

    private SubChatPolicy() {
    }

    public static boolean isSubChatEnabled() {
        return SubChatMgr.getInstance().isMeetingSubChatEnabled();
    }

    public static void handle(Object messenger) {
        handled.add(messenger);
    }

    public static List<Object> getHandled() {
        return handled;
    }
}
