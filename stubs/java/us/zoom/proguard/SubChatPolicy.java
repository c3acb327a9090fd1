// Stand-in for the meeting SDK's sub-chat policy: whether the meeting has sub-chats, and the multitasking chat's
// additional action (does nothing here).
package us.zoom.proguard;

import com.belrozo.videobox.confapp.subchat.SubChatMgr;

public final class SubChatPolicy {
    private SubChatPolicy() {
    }

    public static boolean isSubChatEnabled() {
        return SubChatMgr.getInstance().isMeetingSubChatEnabled();
    }

    public static void handle(Object messenger) {
    }
}
