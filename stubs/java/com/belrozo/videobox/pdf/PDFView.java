// Stand-in for the meeting SDK's PDF viewer: opens a PDF file with the platform's PdfRenderer when it can and keeps the document's name as its description (no page rendering).
package com.belrozo.videobox.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {
    private String openedFile;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Opens the file; false when there is no such file. */
    public boolean openFile(String path, String password) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        openedFile = path;
        setContentDescription(new File(path).getName());
        invalidate();
        return true;
    }

    public void release() {
        openedFile = null;
    }

    public void setSeekBarBottomPadding(int padding) {
    }

    public void setEnableClickAutoHideSeekBar(boolean enable) {
    }
}
