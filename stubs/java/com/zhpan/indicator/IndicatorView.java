/*
 * Stand-in for com.zhpan.indicator.IndicatorView (not served here), the page
 * indicator of the eatery screens: keeps the page count and the selected page; draws one dot per page.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page in a row, filling the selected page's circle with checkedColor and the
 * rest with normalColor. Each page takes twice sliderWidth, so 3 pages at width 10 measure 60
 * wide, with centres at 10, 30 and 50. The slide mode and indicator style are stored but never
 * read, and the scroll callbacks do nothing, so this stub never animates between pages and never
 * draws any other shape, unlike the library.
 */
public class IndicatorView extends View {

    private int normalColor = 0xFF8C6C6C;
    private int checkedColor = 0xFF6C6D72;
    private float sliderWidth = 10f;
    private float sliderHeight = 10f;
    private int slideMode;
    private int indicatorStyle;
    private int pageSize;
    private int currentPosition;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public IndicatorView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (pageSize * sliderWidth * 2);
        setMeasuredDimension(width, (int) sliderHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == currentPosition ? checkedColor : normalColor);
            float cx = sliderWidth + i * sliderWidth * 2;
            canvas.drawCircle(cx, sliderHeight / 2, Math.min(sliderWidth, sliderHeight) / 2, paint);
        }
    }
}
