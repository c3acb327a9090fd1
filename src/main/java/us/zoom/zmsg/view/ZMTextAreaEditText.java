/*
 * Changes the paste action of the context menu: the text of every clipboard item is inserted at
 * the cursor in turn, and the framework's default paste does not run. Every other menu item goes
 * to the parent's handling.
 */
package us.zoom.zmsg.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import us.zoom.uicommon.widget.view.ZMEditText;

public class ZMTextAreaEditText extends ZMEditText {
    public ZMTextAreaEditText(Context context) {
        super(context);
    }

    public ZMTextAreaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMTextAreaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        // Differentiate between "Paste" and other context menu items.
        if (id == android.R.id.paste) {
            // Insert the text of every clip item at the cursor
            ClipboardManager clipboard = null;
            Context context = getContext();
            if (context != null) {
                clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }

            ClipData clip = null;
            if (clipboard != null) {
                clip = clipboard.getPrimaryClip();
            }
            // If there is no context, clipboard or clip, the count stays 0 and the loop is
            // skipped. Paste is then still consumed with no change.
            int count = 0;
            if (clip != null) {
                count = clip.getItemCount();
            }

            for (int i = 0; i < count; i++) {
                // The index is reread each pass, so each item lands after the one before it. For
                // example, with "ab", the cursor at 2 and items "x" and "yz", the result is "abx"
                // with the cursor at 3, then "abxyz" with the cursor at 5. Selected text is kept,
                // because insertion happens at the selection end.
                int index = getSelectionEnd();
                CharSequence paste = clip.getItemAt(i).getText();
                // Items with no text, such as URI-only items, are skipped.
                if (paste == null) {
                    continue;
                }
                // `setText` replaces the whole text and resets the selection, which is why the
                // cursor is placed again afterwards.
                setText(getText().insert(index, paste));
                index += paste.length();
                index = Math.min(index, getText().length());
                setSelection(index);
            }

            // Returning true marks the paste as handled, so the default paste does not also insert
            // the clip.
            return true;
        }

        // Default handling for all other context menu items.
        return super.onTextContextMenuItem(id);
    }
}
