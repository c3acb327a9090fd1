/*
 * A CheckedTextView that keeps its accessibility content description in step with its checked and
 * enabled state. It also announces the new state aloud on a real change while accessibility is on
 * but touch exploration is off.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import us.zoom.proguard.AccessibilityUtil;
import us.zoom.videomeetings.R;

public class ZMAxCheckedTextView extends CheckedTextView {
    public ZMAxCheckedTextView(Context context) {
        super(context);
    }

    public ZMAxCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMAxCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setChecked(boolean checked) {
        Context context = getContext();
        if (context != null) {
            String description = context.getString(checked ? R.string.zm_accessibility_checked_switch_49169 : R.string.zm_accessibility_not_checked_switch_49169);
            // When the view is disabled, the checked or not-checked text becomes the format
            // argument of a wrapping string, so the description also reports the disabled state.
            String finalDes = isEnabled() ? description : context.getString(R.string.zm_accessbility_checked_text_disabled_625796,description);

            setContentDescription(finalDes);
        }

        // This runs before super.setChecked, so isChecked still returns the old value and only an
        // actual change is announced.
        if (isChecked() != checked && AccessibilityUtil.isAccessibilityEnabled(getContext()) &&
                !AccessibilityUtil.isTouchExplorationEnabled(getContext())) {
            int announcementRes = checked ? R.string.zm_accessibility_checked_42381 : R.string.zm_accessibility_not_checked_42381;
            AccessibilityUtil.announceForAccessibility(this, announcementRes);
        }

        super.setChecked(checked);
    }
}
