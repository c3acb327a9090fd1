/*
 * Transforms pager pages: a page sliding off to the left stays fully opaque at normal size. A page
 * coming in from the right is held in place by a negative translation while it fades in and grows
 * from 75% scale. Pages more than one width away are made fully transparent.
 */
package com.alridex.veda.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer{
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();

        if (position < -1) {
            page.setAlpha(0);

        } else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);

        } else if (position <= 1) {
            page.setAlpha(1 - position);
            page.setTranslationX(pageWidth * -position);
            // Scale runs linearly from 1 at position 0 to MIN_SCALE at 1; at position 0.5 the
            // alpha is 0.5, the scale is 0.75 + 0.25 × 0.5 = 0.875, and the translation of minus
            // half a width cancels the page's slide.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        } else {
            page.setAlpha(0);
        }
    }
}
