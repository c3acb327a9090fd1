/*
 * Stand-in for ExpansionPanel's header (com.github.florent37.expansionpanel.ExpansionHeader,
 * florent37/ExpansionPanel), which is not served here. A FrameLayout tied to the ExpansionLayout named
 * by its expansion_layout attribute (a sibling id): a click toggles that layout unless
 * expansion_toggleOnClick is false or the owner sets its own click listener, and the view named by
 * expansion_headerIndicator turns 180 degrees while the layout is expanded.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    private final int expansionLayoutId;
    private final int indicatorId;
    private final boolean toggleOnClick;
    private ExpansionLayout expansionLayout;

    private final ExpansionLayout.Listener indicatorListener = new ExpansionLayout.Listener() {
        @Override
        public void onExpansionChanged(ExpansionLayout layout, boolean expanded) {
            turnIndicator(expanded);
        }
    };

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expansionLayoutId = ExpansionLayout.referenceAttribute(attrs, "expansion_layout");
        indicatorId = ExpansionLayout.referenceAttribute(attrs, "expansion_headerIndicator");
        toggleOnClick = ExpansionLayout.booleanAttribute(attrs, "expansion_toggleOnClick", true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpansionHeader.this.toggleOnClick && expansionLayout != null) {
                    expansionLayout.toggle(true);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (expansionLayout == null && expansionLayoutId != 0) {
            ViewParent parent = getParent();
            View found = parent instanceof View ? ((View) parent).findViewById(expansionLayoutId) : null;
            if (found == null) {
                found = getRootView().findViewById(expansionLayoutId);
            }
            if (found instanceof ExpansionLayout) {
                expansionLayout = (ExpansionLayout) found;
                expansionLayout.addListener(indicatorListener);
            }
        }
        if (expansionLayout != null) {
            turnIndicator(expansionLayout.isExpanded());
        }
    }

    private void turnIndicator(boolean expanded) {
        View indicator = indicatorId == 0 ? null : findViewById(indicatorId);
        if (indicator != null) {
            indicator.setRotation(expanded ? 180f : 0f);
        }
    }
}
