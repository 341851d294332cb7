// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served by any registry here): a chart with x and y axes; draws the x labels, grid and axis line, then the sets (by subclass).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * These drag, scale, pinch and double-tap flags are only stored, because this stub has no drag
     * or zoom gestures, unlike the library.
     */
    private boolean dragEnabled = true, dragXEnabled = true, scaleEnabled = true, pinchZoom, doubleTapToZoom = true;
    private boolean drawGridBackground, drawBorders;
    /** Content rectangle. */
    protected float left, top, right, bottom;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragXEnabled() {
        return dragXEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void resetTracking() {
        mHighlight = null;
    }

    /** Bounds the sets are drawn in: {xMin, xMax, yMin, yMax}. */
    protected float[] dataBounds() {
        return mData.getBounds();
    }

    private void calcAxes() {
        float[] b = dataBounds();
        mXAxis.calculate(b[0], b[1]);
        // The y range always reaches zero here, which the library's automatic y range does not do
        // by itself.
        float yMin = Math.min(0f, b[2]);
        mAxisLeft.calculate(yMin, b[3]);
        mAxisRight.calculate(yMin, b[3]);
    }

    @Override
    protected float[] pixelsFor(float x, float y) {
        // Every set is placed by the left axis scale, even sets on the right axis, whereas the
        // library maps each set by its own axis.
        YAxis y1 = mAxisLeft;
        float px = left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * (right - left);
        float py = bottom - (y - y1.mAxisMinimum) / (y1.mAxisMaximum - y1.mAxisMinimum) * (bottom - top);
        return new float[]{px, py};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcAxes();
        float pad = 8 * mDensity;
        float labelH = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? (mXAxis.getTextSize() + 6) * mDensity : 0;
        left = getPaddingLeft() + pad;
        right = getWidth() - getPaddingRight() - pad;
        top = getPaddingTop() + pad;
        bottom = getHeight() - getPaddingBottom() - pad - labelH;
        if (right <= left || bottom <= top) return;
        mPaint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        // Only the x axis is drawn. Neither y axis gets labels, grid lines or an axis line, all of
        // which the library draws by default.
        drawXAxis(canvas);
        if (drawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        int save = canvas.save();
        canvas.clipRect(left, top, left + (right - left) * mPhaseX, bottom + 1);
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    private void drawXAxis(Canvas canvas) {
        XAxis ax = mXAxis;
        if (!ax.isEnabled()) return;
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.GRAY);
        if (ax.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, mPaint);
        float min = ax.mAxisMinimum, max = ax.mAxisMaximum;
        float step = Math.max(ax.getGranularity(), (max - min) / Math.max(1, ax.getLabelCount() - 1));
        if (step <= 0) return;
        float offset = ax.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        mPaint.setTextSize(ax.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(min / step) * step + offset; v <= max + 1e-4f; v += step) {
            float px = pixelsFor(v, 0)[0];
            if (ax.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(px, top, px, bottom, mPaint);
            }
            if (ax.isDrawLabelsEnabled()) {
                mPaint.setColor(ax.getTextColor());
                canvas.drawText(ax.getValueFormatter().getFormattedValue(v), px, bottom + (ax.getTextSize() + 2) * mDensity, mPaint);
            }
        }
    }

    protected abstract void drawData(Canvas canvas);
}
