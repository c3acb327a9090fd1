/*
 * Shows a clickable card holding one icon for a shortcut tied to a message, and hands both back to
 * a listener on tap. `bind` stores the message and shortcut pair, then calls `refreshView`.
 * `refreshView` asks the image loader to put the shortcut's icon URL into the icon view and sets
 * the shortcut's label as its content description. The click handler reads the stored fields at
 * tap time, so it reports the last pair bound, or two nulls before any bind.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import us.zoom.proguard.ImageLoader;
import us.zoom.proguard.ThreadShortcut;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.view.mm.MessageItem;

public class ThreadShortcutView extends MaterialCardView {

    @Nullable
    private MessageItem message;

    @Nullable
    private ThreadShortcut item;

    public interface OnClickItemListener {
        void onItemClick(@Nullable MessageItem messageItem, @Nullable ThreadShortcut shortcut);
    }

    @Nullable
    private OnClickItemListener onClickItemListener;

    @Nullable
    private ImageView iconView;

    public ThreadShortcutView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ThreadShortcutView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public ThreadShortcutView(@NonNull Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        // Wrap the width and fill the height, so the card takes the icon's width and the row's
        // height.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the root's own layout attributes, which is why
        // explicit params are passed to `addView` below.
        View root = View.inflate(getContext(), R.layout.zm_thread_short_cut_view, null);
        addView(root, layoutParams);
        iconView = findViewById(R.id.iv_icon);
        // The transparent background and zero elevation leave the card with no fill or shadow of
        // its own, so only the icon is seen.
        setBackgroundResource(R.color.zm_transparent);
        setClickable(true);
        setCardElevation(0);

        setOnClickListener(
                (view) -> {
                    // The listener is optional: with none set, a tap does nothing beyond the
                    // normal click handling.
                    if (this.onClickItemListener != null) {
                        this.onClickItemListener.onItemClick(message, item);
                    }
                });
    }

    public void refreshView() {
        if (item != null) {
            // The last argument is the drawable resource given to the loader for a failed
            // download.
            ImageLoader.getInstance().loadImage(iconView, item.getIconUrl(), -1, R.drawable.zm_image_download_error);

            if (iconView != null) {
                iconView.setContentDescription(item.getLabel());
            }
        }
    }

    public void setOnClickItemListener(@Nullable OnClickItemListener listener) {
        onClickItemListener = listener;
    }

    public void bind(@Nullable MessageItem messageItem, @Nullable ThreadShortcut shortcut) {
        // A partial pair is ignored entirely: the earlier message and shortcut stay bound and the
        // view is not refreshed.
        if (messageItem == null || shortcut == null) {
            return;
        }

        message = messageItem;

        item = shortcut;

        refreshView();
    }
}
