/*
 * Specialises the multi-file improvements layout with one download rule. Files the user sent are
 * never restricted. Files from others are restricted when the file reports a download restriction
 * or has no web ID.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.CustomEmojiContext;
import us.zoom.zmsg.model.MMZoomFile;

public class MessageRestrictionFileImprovementsLayout extends MessageMultiFileImprovementsLayout {
    public MessageRestrictionFileImprovementsLayout(Context context) {
        super(context);
    }

    public MessageRestrictionFileImprovementsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRestrictionFileImprovementsLayout(
            Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageRestrictionFileImprovementsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * isMine short-circuits to false before the file is queried. For others' files an empty or
     * null web ID is enough, so a file without the restriction flag but with an empty web ID still
     * returns true.
     */
    @Override
    protected boolean isDownloadRestricted(@NonNull MMZoomFile file, boolean isMine, @NonNull CustomEmojiContext context) {
        if (isMine) {
            return false;
        }
        // file download is restricted 
        return file.isRestrictionDownload(context) || TextUtils.isEmpty(file.getWebID());
    }
}
