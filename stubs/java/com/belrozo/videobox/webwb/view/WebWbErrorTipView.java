// Stand-in for the meeting SDK's whiteboard load-error tip: shows the error code over the page.
package com.belrozo.videobox.webwb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class WebWbErrorTipView extends TextView {
    public WebWbErrorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean canRetry, String errorType, @Nullable View.OnClickListener retry) {
        setText(errorType);
        setOnClickListener(canRetry ? retry : null);
        setVisibility(View.VISIBLE);
    }

    public void hide() { setVisibility(View.GONE); }
}
