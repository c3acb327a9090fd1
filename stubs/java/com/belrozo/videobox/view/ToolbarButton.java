// Stand-in for the meeting SDK's toolbar button: an icon above its label.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToolbarButton extends LinearLayout {
    private final ImageView icon;
    private final TextView label;

    public ToolbarButton(Context context) { this(context, null); }

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        icon = new ImageView(context);
        label = new TextView(context);
        addView(icon);
        addView(label);
        setClickable(true);
    }

    public void setIconBackgroundResource(int resId) { icon.setBackgroundResource(resId); }
    public void setIconScaleType(ImageView.ScaleType scaleType) { icon.setScaleType(scaleType); }
    public void setIconSize(int width, int height) { icon.setLayoutParams(new LayoutParams(width, height)); }
    public void setImageResource(int resId) { icon.setImageResource(resId); }
    public void setText(int resId) { label.setText(resId); }
    public CharSequence getText() { return label.getText(); }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        icon.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
