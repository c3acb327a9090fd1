/*
 * Stand-in for ExpansionPanel's body (com.github.florent37.expansionpanel.ExpansionLayout,
 * florent37/ExpansionPanel), which is not served here. A FrameLayout whose content (its children) is
 * shown when expanded and gone when collapsed; listeners hear every change. The XML attribute
 * expansion_expanded (app namespace) gives the first state, collapsed by default. The layout itself
 * keeps the visibility its owner gives it.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        expanded = booleanAttribute(attrs, "expansion_expanded", false);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void expand(boolean animated) {
        setExpanded(true, animated);
    }

    public void collapse(boolean animated) {
        setExpanded(false, animated);
    }

    boolean isExpanded() {
        return expanded;
    }

    void toggle(boolean animated) {
        setExpanded(!expanded, animated);
    }

    private void setExpanded(boolean expand, boolean animated) {
        boolean changed = expand != expanded;
        expanded = expand;
        applyToChildren(animated && changed && expand);
        if (changed) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onExpansionChanged(this, expand);
            }
        }
    }

    private void applyToChildren(boolean fadeIn) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(expanded ? VISIBLE : GONE);
            if (fadeIn) {
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(200).start();
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(expanded ? VISIBLE : GONE);
    }

    /** Reads a boolean attribute by its name, whatever namespace prefix the layout gave it. */
    static boolean booleanAttribute(AttributeSet attrs, String name, boolean defaultValue) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeBooleanValue(i, defaultValue);
                }
            }
        }
        return defaultValue;
    }

    /** Reads a reference attribute (e.g. "@id/body") by its name; 0 when absent. */
    static int referenceAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        return 0;
    }
}
