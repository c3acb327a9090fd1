// Stand-in for the meeting SDK's message-list helper: redraws the rows a matcher picks; list actions on a thread.
package us.zoom.zmsg.view.mm;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.proguard.MMSessionContext;

public final class MessageListHelper {
    private MessageListHelper() {
    }

    public interface ItemMatcher {
        boolean matches(int index);
    }

    public static void notifyMatched(RecyclerView list, RecyclerView.Adapter<?> adapter, ItemMatcher matcher) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (matcher.matches(i)) adapter.notifyItemChanged(i);
        }
    }

    public static void handleAction(Context context, RecyclerView.Adapter<?> adapter, MMSessionContext inst,
            List<MessageItem> items, int action, String sessionId, String threadId) {
    }
}
