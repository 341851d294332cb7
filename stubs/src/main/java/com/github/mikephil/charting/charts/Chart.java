// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served by any registry here): the chart view: settings, data, the no-data text, and on tap the nearest entry's marker.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    protected Highlight mHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected String mNoDataText = "No chart data available.";
    /** Share of the x range drawn so far (animateX). */
    protected float mPhaseX = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    /**
     * This only redraws, and the axes are recomputed on every draw. The library recalculates the
     * data ranges, axes, legend and offsets here.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f);
        a.setDuration(durationMillis);
        a.addUpdateListener(v -> {
            mPhaseX = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    protected boolean isEmpty() {
        return mData == null || mData.getBounds() == null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextSize(12 * mDensity);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        // The legend is never drawn in this stub, while the library draws it by default.
        drawChart(canvas);
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextSize(mDescription.getTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - mDescription.getXOffset() * mDensity, getHeight() - mDescription.getYOffset() * mDensity, mPaint);
        }
        if (mMarker != null && mHighlight != null) {
            float[] p = pixelsFor(mHighlight.getX(), mHighlight.getY());
            mMarker.draw(canvas, p[0], p[1]);
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /** Screen position of a value. */
    protected abstract float[] pixelsFor(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) return false;
        // A tap picks the entry nearest in screen pixels, and a second tap on the same entry keeps
        // it highlighted. The library picks by closest x first and clears the highlight when the
        // same value is tapped again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = null;
            float best = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float[] p = pixelsFor(e.getX(), e.getY());
                    float d = (p[0] - event.getX()) * (p[0] - event.getX()) + (p[1] - event.getY()) * (p[1] - event.getY());
                    if (d < best) {
                        best = d;
                        h = new Highlight(e.getX(), e.getY(), s, i);
                    }
                }
            }
            mHighlight = h;
            if (h != null && mMarker != null) {
                mMarker.refreshContent(mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex(h.getDataIndex()), h);
            }
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
