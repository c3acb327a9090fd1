// Stand-in for the meeting SDK's whiteboard web view: a WebView whose touches ask the nearest ancestor of a given
// class (a ViewPager2) not to intercept them.
package com.belrozo.videobox.fragment.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class PtWbWebView extends WebView {
    @Nullable
    private Class<?> disallowInterceptView;

    public PtWbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRequestDisallowInterceptTouchEventOfView(@Nullable Class<?> viewClass) {
        disallowInterceptView = viewClass;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (ViewParent p = getParent(); disallowInterceptView != null && p != null; p = p.getParent()) {
            if (disallowInterceptView.isInstance(p)) {
                p.requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
