// Stand-in for the meeting SDK's multi-file message layout: lists a message's files, each with a download action
// unless the download is restricted.
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import us.zoom.proguard.CustomEmojiContext;
import us.zoom.zmsg.model.MMZoomFile;

public class MessageMultiFileLayout extends LinearLayout {
    public MessageMultiFileLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MessageMultiFileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MessageMultiFileLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /** one row per file: its name, and whether it can be downloaded */
    public void setFiles(List<MMZoomFile> files, boolean isMine, CustomEmojiContext context) {
        removeAllViews();
        for (MMZoomFile file : files) {
            TextView row = new TextView(getContext());
            row.setText(file.getFileName());
            row.setEnabled(!isDownloadRestricted(file, isMine, context));
            addView(row);
        }
    }

    protected boolean isDownloadRestricted(MMZoomFile file, boolean isMine, CustomEmojiContext context) {
        return false;
    }
}
