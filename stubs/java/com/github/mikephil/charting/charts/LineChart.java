/*
 * Stand-in for MPAndroidChart's line chart (com.github.mikephil.charting.charts.LineChart, PhilJay/
 * MPAndroidChart v2 API), which is only on JitPack and not served here. A ViewGroup (as the library's
 * charts are) that holds a LineData and draws it on the Canvas: grid background, grid lines, the axis
 * lines and labels (x labels through the XAxisValueFormatter), each data set as a straight or cubic
 * line with optional fill, circles and values, the legend and the description; the no-data text when
 * there are no entries. animateY grows the lines from the bottom; with drag enabled a finger scrolls
 * the x range when setVisibleXRange shows less than all of it. No zooming or highlighting.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LineChart extends ViewGroup {

    /**
     * Six y labels split the range evenly. Data peaking at 10 gives the range 0 to 11 (10 plus 10
     * percent), so the whole-number labels read 0, 2, 4, 7, 9 and 11. MPAndroidChart also defaults
     * to six labels but rounds the step to a neat interval.
     */
    private static final int Y_LABEL_COUNT = 6;
    private static final int FILL_ALPHA = 85;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();

    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDrawGridBackground = true;
    private float mVisibleXRangeMinimum;
    private float mVisibleXRangeMaximum;

    private float mPhaseY = 1f;
    private ValueAnimator mAnimator;

    /** First x index shown at the left edge of the content area (changes when dragged). */
    private float mXStart;
    private float mLastTouchX;

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(dp(10f));
        mInfoPaint.setTextSize(dp(12f));
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- the calls the app makes ----

    public void setData(LineData data) {
        mData = data;
        mXStart = 0f;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * This flag and the highlight flag below are stored and read nowhere. In MPAndroidChart they
     * turn on pinch zoom and tap highlighting.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** At most maxXRange x units are shown at once (the rest is reached by dragging). */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is kept but never read, as this chart has no zoom. In MPAndroidChart it limits
        // how far pinch zoom can narrow the view.
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
        clampXStart();
        invalidate();
    }

    public void notifyDataSetChanged() {
        clampXStart();
        invalidate();
    }

    /** Grows the lines from the bottom over durationMillis. */
    public void animateY(int durationMillis) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPhaseY = 0f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(Math.max(0, durationMillis));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mPhaseY = 1f;
        }
        super.onDetachedFromWindow();
    }

    // ---- dragging ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float span = visibleSpan();
        int xCount = xCount();
        if (!mDragEnabled || mData == null || span >= xCount - 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                RectF content = mViewPortHandler.getContentRect();
                if (content.width() > 0) {
                    float dx = event.getX() - mLastTouchX;
                    mXStart -= dx / content.width() * span;
                    mLastTouchX = event.getX();
                    clampXStart();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, width / 2f, height / 2f, mInfoPaint);
            }
            return;
        }

        // Both axis ranges are recomputed from the entries on every draw, so edited data shows at
        // the next redraw even without notifyDataSetChanged. MPAndroidChart keeps the min and max
        // it computed at the last setData or notifyDataSetChanged.
        float[] leftRange = yRange(YAxis.AxisDependency.LEFT, mAxisLeft);
        float[] rightRange = yRange(YAxis.AxisDependency.RIGHT, mAxisRight);
        layoutContent(width, height, leftRange, rightRange);
        RectF content = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            canvas.drawRect(content, mGridBackgroundPaint);
        }
        drawYGrid(canvas, content, mAxisLeft, leftRange);
        drawYGrid(canvas, content, mAxisRight, rightRange);
        drawXAxis(canvas, content);

        canvas.save();
        canvas.clipRect(content.left - dp(4f), content.top - dp(4f), content.right + dp(4f), content.bottom + dp(1f));
        for (LineDataSet set : mData.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
            drawDataSet(canvas, content, set, range);
        }
        canvas.restore();

        drawYLabels(canvas, content, mAxisLeft, leftRange, true);
        drawYLabels(canvas, content, mAxisRight, rightRange, false);
        drawLegend(canvas, content, height);
        drawDescription(canvas, width, height);
    }

    private void layoutContent(int width, int height, float[] leftRange, float[] rightRange) {
        mTextPaint.setTextSize(dp(10f));
        float textHeight = textHeight(mTextPaint);
        float gap = dp(4f);
        float left = dp(8f);
        float right = dp(8f);
        float top = dp(8f);
        float bottom = dp(8f);
        if (mAxisLeft.isEnabled()) {
            left += widestYLabel(leftRange) + gap;
        }
        if (mAxisRight.isEnabled()) {
            right += widestYLabel(rightRange) + gap;
        }
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += textHeight + gap;
            } else {
                top += textHeight + gap;
            }
        }
        if (mLegend.isEnabled() && !mData.getDataSets().isEmpty()) {
            bottom += textHeight + dp(8f);
        }
        if (mDescription != null && !mDescription.isEmpty()) {
            bottom = Math.max(bottom, textHeight + dp(8f));
        }
        mViewPortHandler.setChartDimens(width, height);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    /** {min, max} of the y axis for the data sets on that side. */
    private float[] yRange(YAxis.AxisDependency side, YAxis axis) {
        float min = 0f;
        float max = Float.NEGATIVE_INFINITY;
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() != side) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (max == Float.NEGATIVE_INFINITY) {
            max = min + 1f;
        }
        if (axis.hasCustomAxisMax()) {
            max = axis.getAxisMaxValue();
        } else {
            max = max + (max - min) * 0.1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private int xCount() {
        int count = mData == null ? 0 : mData.getXValCount();
        if (mData != null) {
            for (LineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    count = Math.max(count, e.getXIndex() + 1);
                }
            }
        }
        return count;
    }

    /** How many x units the content area spans. */
    private float visibleSpan() {
        float total = Math.max(0, xCount() - 1);
        float span = total;
        if (mVisibleXRangeMaximum > 0 && span > mVisibleXRangeMaximum) {
            span = mVisibleXRangeMaximum;
        }
        return Math.max(1f, span);
    }

    private void clampXStart() {
        int xCount = xCount();
        if (xCount <= 1) {
            mXStart = xCount == 1 ? -0.5f : 0f;
            return;
        }
        float maxStart = Math.max(0f, (xCount - 1) - visibleSpan());
        mXStart = Math.max(0f, Math.min(mXStart, maxStart));
    }

    private float xPixel(float xIndex, RectF content) {
        return content.left + (xIndex - mXStart) / visibleSpan() * content.width();
    }

    private float yPixel(float value, float[] range, RectF content) {
        float v = range[0] + (value - range[0]) * mPhaseY;
        return content.bottom - (v - range[0]) / (range[1] - range[0]) * content.height();
    }

    private void drawYGrid(Canvas canvas, RectF content, YAxis axis, float[] range) {
        if (!axis.isEnabled()) {
            return;
        }
        mLinePaint.setStrokeWidth(dp(0.7f));
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                float value = range[0] + i * (range[1] - range[0]) / (Y_LABEL_COUNT - 1);
                float y = content.bottom - (value - range[0]) / (range[1] - range[0]) * content.height();
                canvas.drawLine(content.left, y, content.right, y, mLinePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
        }
    }

    private void drawYLabels(Canvas canvas, RectF content, YAxis axis, float[] range, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? content.left - dp(4f) : content.right + dp(4f);
        float half = textHeight(mTextPaint) / 2f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = range[0] + i * (range[1] - range[0]) / (Y_LABEL_COUNT - 1);
            float y = content.bottom - (value - range[0]) / (range[1] - range[0]) * content.height();
            canvas.drawText(formatValue(value, range), x, y + half - dp(1f), mTextPaint);
        }
    }

    private float widestYLabel(float[] range) {
        float widest = 0f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = range[0] + i * (range[1] - range[0]) / (Y_LABEL_COUNT - 1);
            widest = Math.max(widest, mTextPaint.measureText(formatValue(value, range)));
        }
        return widest;
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        int xCount = xCount();
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float span = visibleSpan();
        float pixelsPerIndex = content.width() / span;

        List<String> labels = new ArrayList<>();
        float widest = 0f;
        int first = (int) Math.max(0, Math.floor(mXStart));
        int last = (int) Math.min(xCount - 1, Math.ceil(mXStart + span));
        XAxisValueFormatter formatter = mXAxis.getValueFormatter();
        List<String> xVals = mData.getXVals();
        for (int i = first; i <= last; i++) {
            String original = i < xVals.size() ? xVals.get(i) : "";
            String label = formatter != null ? formatter.getXValue(original, i, mViewPortHandler) : original;
            labels.add(label == null ? "" : label);
            widest = Math.max(widest, mTextPaint.measureText(label == null ? "" : label));
        }
        int step = Math.max(1, (int) Math.ceil((widest + dp(4f)) / Math.max(1f, pixelsPerIndex)));

        if (mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(dp(0.7f));
            for (int i = first; i <= last; i++) {
                if (i % step == 0) {
                    float x = xPixel(i, content);
                    if (x >= content.left - 0.5f && x <= content.right + 0.5f) {
                        canvas.drawLine(x, content.top, x, content.bottom, mLinePaint);
                    }
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            mLinePaint.setStrokeWidth(dp(1f));
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mLinePaint);
        }

        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textHeight = textHeight(mTextPaint);
        float baseline = bottom ? content.bottom + dp(4f) + textHeight : content.top - dp(4f);
        for (int i = first; i <= last; i++) {
            if (i % step != 0) {
                continue;
            }
            String label = labels.get(i - first);
            float x = xPixel(i, content);
            if (x < content.left - 0.5f || x > content.right + 0.5f) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float halfWidth = mTextPaint.measureText(label) / 2f;
                x = Math.max(halfWidth, Math.min(getWidth() - halfWidth, x));
            }
            canvas.drawText(label, x, baseline, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF content, LineDataSet set, float[] range) {
        List<Entry> entries = new ArrayList<>(set.getEntries());
        if (entries.isEmpty()) {
            return;
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Integer.compare(a.getXIndex(), b.getXIndex());
            }
        });
        int n = entries.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = xPixel(entries.get(i).getXIndex(), content);
            ys[i] = yPixel(entries.get(i).getVal(), range, content);
        }

        mPath.reset();
        mPath.moveTo(xs[0], ys[0]);
        if (set.isDrawCubicEnabled() && n > 2) {
            float k = set.getCubicIntensity();
            for (int j = 1; j < n; j++) {
                int p0 = Math.max(j - 2, 0);
                int p1 = j - 1;
                int p3 = Math.min(j + 1, n - 1);
                float c1x = xs[p1] + (xs[j] - xs[p0]) * k;
                float c1y = ys[p1] + (ys[j] - ys[p0]) * k;
                float c2x = xs[j] - (xs[p3] - xs[p1]) * k;
                float c2y = ys[j] - (ys[p3] - ys[p1]) * k;
                mPath.cubicTo(c1x, c1y, c2x, c2y, xs[j], ys[j]);
            }
        } else {
            for (int j = 1; j < n; j++) {
                mPath.lineTo(xs[j], ys[j]);
            }
        }

        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(mPath);
            float base = content.bottom - (0f - range[0]) / (range[1] - range[0]) * content.height();
            base = Math.min(content.bottom, Math.max(content.top, base));
            fill.lineTo(xs[n - 1], base);
            fill.lineTo(xs[0], base);
            fill.close();
            mFillPaint.setColor(set.getFillColor());
            mFillPaint.setAlpha(FILL_ALPHA);
            canvas.drawPath(fill, mFillPaint);
        }

        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mLinePaint);

        if (set.isDrawCirclesEnabled()) {
            float radius = dp(set.getCircleSize());
            for (int i = 0; i < n; i++) {
                mFillPaint.setColor(set.getColor());
                canvas.drawCircle(xs[i], ys[i], radius, mFillPaint);
                mFillPaint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], radius / 2f, mFillPaint);
            }
        }

        if (set.isDrawValuesEnabled()) {
            mTextPaint.setColor(mData.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float lift = dp(set.getCircleSize()) + dp(4f);
            for (int i = 0; i < n; i++) {
                canvas.drawText(formatValue(entries.get(i).getVal(), range), xs[i], ys[i] - lift, mTextPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, RectF content, int height) {
        if (!mLegend.isEnabled() || mData.getDataSets().isEmpty()) {
            return;
        }
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float textHeight = textHeight(mTextPaint);
        float formSize = dp(8f);
        float x = content.left;
        float baseline = height - dp(6f);
        for (LineDataSet set : mData.getDataSets()) {
            mFillPaint.setColor(set.getColor());
            mFillPaint.setAlpha(255);
            float top = baseline - textHeight / 2f - formSize / 2f;
            canvas.drawRect(x, top, x + formSize, top + formSize, mFillPaint);
            x += formSize + dp(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline - dp(1f), mTextPaint);
            x += mTextPaint.measureText(label) + dp(12f);
        }
    }

    private void drawDescription(Canvas canvas, int width, int height) {
        if (mDescription == null || mDescription.isEmpty()) {
            return;
        }
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, width - dp(8f), height - dp(6f), mTextPaint);
    }

    private static String formatValue(float value, float[] range) {
        boolean whole = Math.abs(range[1] - range[0]) >= 10f;
        return whole ? String.format(Locale.US, "%.0f", value) : String.format(Locale.US, "%.1f", value);
    }

    private static float textHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
