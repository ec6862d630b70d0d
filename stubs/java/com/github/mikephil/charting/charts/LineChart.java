/*
 * Stand-in for LineChart of MPAndroidChart 3.0.x (com.github.PhilJay:MPAndroidChart), which no
 * registry here serves: a plain View that keeps the data, formatters, axis and touch settings it is
 * given and draws each data set as a line through its points, with the points' values, the axis
 * labels, the legend and the description. It draws at once, without animation, zoom or drag.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the given LineData straight onto the canvas whenever the view is redrawn: onDraw lays out
 * the content area, then draws the axes, the border, each data set's line, point circles and value
 * labels, then the legend and the description. Unlike the library's LineChart, it handles no touch
 * at all, so the touch, drag, scale and double-tap settings are only stored and never read.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 6;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDrawBorders = false;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    public LineData getData() {
        return mData;
    }

    /**
     * Takes in changed data: recalculates its bounds and redraws.
     */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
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

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /**
     * Draws the chart at once (the stand-in does not animate).
     */
    public void animateX(int durationMillis) {
        // Redraws at once and ignores durationMillis, where the library animates the chart over
        // that time.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (mNoDataText != null) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        float textSize = dp(10);
        mTextPaint.setTextSize(textSize);
        float pad = dp(10);
        float left = pad + (showsLabels(mAxisLeft) ? dp(30) : 0);
        float right = getWidth() - pad - (showsLabels(mAxisRight) ? dp(30) : 0);
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelSpace = showsLabels(mXAxis) ? textSize + dp(5) : 0;
        float legendSpace = mLegend.isEnabled() ? textSize + dp(10) : 0;
        float top = pad + (xTop ? xLabelSpace : 0);
        float bottom = getHeight() - pad - legendSpace - (xTop ? 0 : xLabelSpace);
        RectF content = mViewPortHandler.getContentRect();
        content.set(left, top, right, bottom);

        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        // The y range is exactly the data's lowest and highest value, without the space the
        // library's y axis adds above and below by default, so the highest and lowest points lie
        // on the content edges.
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (xMax == xMin) {
            xMax = xMin + 1;
        }
        if (yMax == yMin) {
            yMax = yMin + 1;
        }

        drawYAxis(canvas, mAxisLeft, content, content.left, Paint.Align.RIGHT, yMin, yMax);
        drawYAxis(canvas, mAxisRight, content, content.right, Paint.Align.LEFT, yMin, yMax);
        drawXAxis(canvas, content, xTop, xMin, xMax);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(content, mPaint);
        }

        for (int i = 0; i < mData.getDataSetCount(); i++) {
            drawDataSet(canvas, mData.getDataSetByIndex(i), i, content, xMin, xMax, yMin, yMax);
        }

        // Only the first data set gets a legend entry, whereas the library's legend lists every
        // data set.
        if (mLegend.isEnabled() && mData.getDataSetCount() > 0) {
            LineDataSet set = mData.getDataSetByIndex(0);
            float y = getHeight() - pad;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(content.left, y - textSize, content.left + textSize, y, mPaint);
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            if (set.getLabel() != null) {
                canvas.drawText(set.getLabel(), content.left + textSize * 1.5f, y, mTextPaint);
            }
        }
        if (mDescription != null && mDescription.isEnabled()) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - pad, getHeight() - pad, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index, RectF content,
                             float xMin, float xMax, float yMin, float yMax) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float px = toPx(values.get(i).getX(), xMin, xMax, content.left, content.right);
            float py = toPx(values.get(i).getY(), yMin, yMax, content.bottom, content.top);
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getCircleColor());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        for (Entry e : values) {
            float px = toPx(e.getX(), xMin, xMax, content.left, content.right);
            float py = toPx(e.getY(), yMin, yMax, content.bottom, content.top);
            canvas.drawCircle(px, py, radius, mPaint);
            // With no formatter the value is printed by String.valueOf, so 5 shows as "5.0"; the
            // library instead falls back to a default formatter.
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler)
                    : String.valueOf(e.getY());
            canvas.drawText(text, px, py - radius - dp(2), mTextPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF content, boolean top, float xMin, float xMax) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float lineY = top ? content.top : content.bottom;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, lineY, content.right, lineY, mPaint);
        }
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float interval = interval(mXAxis, xMin, xMax);
        float first = (float) Math.ceil(xMin / interval) * interval;
        for (int i = 0; i <= LABEL_COUNT && first + i * interval <= xMax; i++) {
            float x = first + i * interval;
            float px = toPx(x, xMin, xMax, content.left, content.right);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                float ty = top ? content.top - dp(5) : content.bottom + dp(5) + mTextPaint.getTextSize();
                canvas.drawText(format(mXAxis, x), px, ty, mTextPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, float lineX, Paint.Align align,
                           float yMin, float yMax) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, content.top, lineX, content.bottom, mPaint);
        }
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        float interval = interval(axis, yMin, yMax);
        float textX = align == Paint.Align.RIGHT ? lineX - dp(5) : lineX + dp(5);
        float first = (float) Math.ceil(yMin / interval) * interval;
        for (int i = 0; i <= LABEL_COUNT && first + i * interval <= yMax; i++) {
            float y = first + i * interval;
            float py = toPx(y, yMin, yMax, content.bottom, content.top);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, py, content.right, py, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(format(axis, y), textX, py, mTextPaint);
            }
        }
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /**
     * The step between labels: the range split in LABEL_COUNT - 1 steps, never below the
     * granularity while that is enabled.
     */
    private float interval(AxisBase axis, float min, float max) {
        // Unlike the library, this step is not rounded to a round number: a range of 0 to 7 gives
        // 7 / 5 = 1.4, so labels fall at 0, 1.4, 2.8 and so on.
        float interval = (max - min) / (LABEL_COUNT - 1);
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        return interval;
    }

    private String format(AxisBase axis, float value) {
        // A null formatter gives String.valueOf here, where the library uses a default axis
        // formatter.
        return axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis)
                : String.valueOf(value);
    }

    private static float toPx(float value, float min, float max, float from, float to) {
        return from + (value - min) / (max - min) * (to - from);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
