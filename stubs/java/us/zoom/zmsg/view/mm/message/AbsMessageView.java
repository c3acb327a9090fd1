// Stand-in for the meeting SDK's base chat message view: a vertical layout bound to one message item, with its
// avatar and the listener of message actions.
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.zoom.proguard.MessageItemData;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;

public class AbsMessageView extends LinearLayout {
    protected MessageItem messageItem;
    protected MessageItem currentItem;
    private ImageView avatarView;
    private MessageItemClickListener onMessageActionListener;

    public AbsMessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AbsMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AbsMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public MessageItem getMessageItem() {
        return messageItem != null ? messageItem : currentItem;
    }

    public void setMessageItem(MessageItem item) {
        this.messageItem = item;
        this.currentItem = item;
        bindAvatar(item, false);
    }

    public void bindAvatar(MessageItem messageItem, boolean requestLayout) {
    }

    public ImageView getAvatarView() {
        if (avatarView == null) avatarView = new ImageView(getContext());
        return avatarView;
    }

    public MessageItemClickListener getOnMessageActionListener() {
        return onMessageActionListener;
    }

    public void setOnMessageActionListener(MessageItemClickListener listener) {
        this.onMessageActionListener = listener;
    }

    /** a tap on the message: reported as MessageItemClick */
    protected void handleClick(MessageItem item) {
        report(MessageItemAction.MessageItemClick, new MessageItemData(item, null));
    }

    /** a long tap on the message: reported as MessageItemLongClick */
    protected boolean handleLongClick(MessageItem item) {
        return report(MessageItemAction.MessageItemLongClick, new MessageItemData(item, null));
    }

    /** a tapped link: reported as MessageItemClickLink with the URL */
    protected boolean handleLinkClick(String url) {
        return report(MessageItemAction.MessageItemClickLink, new LinkActionData(getMessageItem(), url));
    }

    protected void handleMeetingNumberClick(String meetingNo) {
        report(MessageItemAction.MessageItemClickMeetingNo, new LinkActionData(getMessageItem(), meetingNo));
    }

    protected void handleDeepLink(String url) {
        report(MessageItemAction.MessageItemClickDeepLink, new LinkActionData(getMessageItem(), url));
    }

    protected boolean handleFileClick(MessageItem item, us.zoom.zmsg.model.MMZoomFile file) {
        return report(MessageItemAction.MessageItemClickSingleElement, new MessageItemData(item, file));
    }

    private boolean report(MessageItemAction action, MessageItemData data) {
        return onMessageActionListener != null && onMessageActionListener.onActionListener(action, data);
    }

    /** the data of a link or number tapped in a message */
    public static class LinkActionData extends MessageItemData {
        public final String link;

        public LinkActionData(MessageItem item, String link) {
            super(item, null);
            this.link = link;
        }
    }

    public interface MessageItemClickListener {
        boolean onActionListener(MessageItemAction action, MessageItemData data);
    }

    /** where the message is drawn on the screen */
    public android.graphics.Rect getMessageLocationOnScreen() {
        int[] at = new int[2];
        getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + getWidth(), at[1] + getHeight());
    }
}
