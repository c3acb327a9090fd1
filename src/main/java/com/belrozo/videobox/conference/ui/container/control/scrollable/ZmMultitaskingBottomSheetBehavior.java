/*
 * Bottom sheet behavior that keeps the sheet out of nested scrolling. A scrolling child inside it
 * neither drags nor flings the sheet, and because super is not called, the default settling after
 * a nested scroll is skipped.
 */
package com.belrozo.videobox.conference.ui.container.control.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ZmMultitaskingBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public ZmMultitaskingBottomSheetBehavior() {
        super();
    }

    /**
     * The attribute-set constructor lets the behavior be declared in layout XML.
     */
    public ZmMultitaskingBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The sheet never consumes vertical pre-scroll; the nested child scrolls on its own.
        consumed[1] = 0;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
        // Returning false leaves the fling to the nested child instead of the sheet.
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // Stopping a nested scroll needs no handling here.
    }
}
