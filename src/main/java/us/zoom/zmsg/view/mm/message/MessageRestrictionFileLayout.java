/*
 * Gives the plain multi-file layout the same rule: a file from another sender is restricted when
 * it is flagged as restricted or lacks a web ID, and the user's own files never are.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.CustomEmojiContext;
import us.zoom.zmsg.model.MMZoomFile;

public class MessageRestrictionFileLayout extends MessageMultiFileLayout {
    public MessageRestrictionFileLayout(Context context) {
        super(context);
    }

    public MessageRestrictionFileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRestrictionFileLayout(
            Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The check stops at isMine. Otherwise either the file's restriction flag or an empty web ID
     * makes the result true.
     */
    @Override
    protected boolean isDownloadRestricted(@NonNull MMZoomFile file, boolean isMine, @NonNull CustomEmojiContext context) {
        if (isMine) {
            return false;
        }
        return file.isRestrictionDownload(context) || TextUtils.isEmpty(file.getWebID());
    }
}
