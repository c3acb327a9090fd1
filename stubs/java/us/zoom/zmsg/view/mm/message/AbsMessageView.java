// Stand-in for the meeting SDK's base chat message view: a vertical layout bound to one message item, with its
// avatar and the listener of message actions.
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import us.zoom.zmsg.view.mm.MessageItem;

public class AbsMessageView extends LinearLayout {
    protected MessageItem messageItem;
    private ImageView avatarView;
    private OnMessageActionListener onMessageActionListener;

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
        return messageItem;
    }

    public void setMessageItem(MessageItem item) {
        this.messageItem = item;
        bindAvatar(item, false);
    }

    public void bindAvatar(MessageItem messageItem, boolean requestLayout) {
    }

    public ImageView getAvatarView() {
        if (avatarView == null) avatarView = new ImageView(getContext());
        return avatarView;
    }

    public OnMessageActionListener getOnMessageActionListener() {
        return onMessageActionListener;
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        this.onMessageActionListener = listener;
    }

    public interface MessageItemClickListener {
        void onMessageItemClick(MessageItem item);
    }

    public interface OnMessageActionListener {
        boolean onActionListener(Object action, Object data);
    }
}
