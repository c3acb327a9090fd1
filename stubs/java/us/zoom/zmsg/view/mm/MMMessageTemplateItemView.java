// Stand-in for the meeting SDK's template items view: one text row per section item (its text), with the listeners
// the message view hands it.
package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.zoom.proguard.CustomEmojiContext;
import us.zoom.proguard.MessageSpanListener;
import us.zoom.proguard.TemplateEditListener;
import us.zoom.proguard.TemplateSectionItem;
import us.zoom.zmsg.markdown.RoundedSpanBgTextView;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Only each item's text is shown, as a plain row that is given the link listener. The emoji
 * context and message item passed to bindSections are not used. The other listeners are stored but
 * never invoked, so section layouts, images, actions and edits do nothing here.
 */
public class MMMessageTemplateItemView extends LinearLayout {
    public interface OnClickJumpChannelListener {
        void onClickJumpChannel(View v, MessageItem message, String jid);
    }

    private RoundedSpanBgTextView.LinkListener linkListener;
    private MessageSpanListener spanListener;
    private TemplateItemListeners.OnClickAppShortcutsActionListener appShortcutsActionListener;
    private TemplateEditListener editTemplateListener;
    private TemplateItemListeners.OnClickMessageListener clickMessageListener;
    private TemplateItemListeners.OnImageLongClickListener imageLongClickListener;
    private OnClickJumpChannelListener jumpChannelListener;
    private AbsMessageView.MessageItemClickListener scheduleMeetingCallback;

    public MMMessageTemplateItemView(Context context) { this(context, null); }

    public MMMessageTemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindSections(CustomEmojiContext context, MessageItem messageItem, List<TemplateSectionItem> items) {
        removeAllViews();
        setVisibility(VISIBLE);
        for (TemplateSectionItem item : items) {
            if (item == null || item.getText() == null) continue;
            RoundedSpanBgTextView row = new RoundedSpanBgTextView(getContext());
            row.setText(item.getText());
            row.setmLinkListener(linkListener);
            addView(row);
        }
    }

    public void setmClickLinkListener(RoundedSpanBgTextView.LinkListener listener) { linkListener = listener; }

    public void setmSpanListener(MessageSpanListener listener) { spanListener = listener; }

    public void setOnClickAppShortcutsActionListener(TemplateItemListeners.OnClickAppShortcutsActionListener listener) {
        appShortcutsActionListener = listener;
    }

    public void setmEditTemplateListener(TemplateEditListener listener) { editTemplateListener = listener; }

    public void setOnClickMessageListener(TemplateItemListeners.OnClickMessageListener listener) {
        clickMessageListener = listener;
    }

    public void setOnImageLongClickListener(TemplateItemListeners.OnImageLongClickListener listener) {
        imageLongClickListener = listener;
    }

    public void setmOnClickJumpChannelListener(OnClickJumpChannelListener listener) { jumpChannelListener = listener; }

    public void setScheduleMeetingCallback(AbsMessageView.MessageItemClickListener callback) {
        scheduleMeetingCallback = callback;
    }
}
