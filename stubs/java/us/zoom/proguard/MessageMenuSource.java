// Stand-in for the meeting SDK's message-menu source: the actions a message offers (copy its text, reply, star or
// unstar, delete one's own, copy a link to it where deep links are on).
package us.zoom.proguard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.view.mm.MessageItem;

public class MessageMenuSource {
    public static final int ACTION_COPY = 0;
    public static final int ACTION_REPLY = 1;
    public static final int ACTION_STAR = 2;
    public static final int ACTION_UNSTAR = 3;
    public static final int ACTION_DELETE = 4;
    public static final int ACTION_COPY_LINK = 5;

    final String sessionId;
    final List<ContextMenuItem> items = new ArrayList<>();

    private MessageMenuSource(String sessionId) { this.sessionId = sessionId; }

    public static MessageMenuSource create(String sessionId, MessageItem message, ZMActivity activity, boolean deepLinkEnabled) {
        MessageMenuSource source = new MessageMenuSource(sessionId);
        if (!TextUtils.isEmpty(message.message)) source.items.add(new ContextMenuItem(ACTION_COPY, "Copy"));
        if (message.supportsQuoteReply) source.items.add(new ContextMenuItem(ACTION_REPLY, "Reply"));
        source.items.add(message.isStarred ? new ContextMenuItem(ACTION_UNSTAR, "Unstar") : new ContextMenuItem(ACTION_STAR, "Star"));
        if (message.isOutgoing) source.items.add(new ContextMenuItem(ACTION_DELETE, "Delete"));
        if (deepLinkEnabled) source.items.add(new ContextMenuItem(ACTION_COPY_LINK, "Copy link"));
        return source;
    }
}
