/*
 * A ZMViewPager that measures itself to a fixed width-to-height ratio, 1.5 by default. While
 * attached, it registers itself with the front ZMActivity as a view that disables gesture
 * finishing. Registration happens in onAttachedToWindow and removal in onDetachedFromWindow, each
 * on whichever activity is in front at that moment.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

public class ZMFixedViewPager extends ZMViewPager {

    private double ratio = 1.5;

    public ZMFixedViewPager(@NonNull Context context) {
        super(context);
    }

    public ZMFixedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onAttachedToWindow() {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity != null) {
            frontActivity.addDisableGestureFinishView(this);
        }

        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        ZMActivity frontActivity = ZMActivity.getFrontActivity();
        if (frontActivity != null) {
            frontActivity.removeDisableGestureFinishView(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width wins when present: a width of 300 px with ratio 1.5 gives an EXACTLY height of
        // 200. Height is used only when width is 0, so 200 px gives a width of 300. If both are 0,
        // the specs pass through unchanged.
        if (widthSize > 0) {
            int calculatedHeight = (int) (widthSize / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY);
        } else {
            if (height > 0) {
                int calculatedWidth = (int) (height * ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

}
