// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served by any registry here): draws each bar set as bars barWidth wide around their x, values above or inside the bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) throw new RuntimeException("You need to set data for the chart before grouping bars.");
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float[] dataBounds() {
        float[] b = super.dataBounds().clone();
        // Bars always fit inside the x range here. The library widens the range by half a bar
        // width only when setFitBars(true) is set.
        float half = mData.getBarWidth() / 2f;
        b[0] -= half;
        b[1] += half;
        return b;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(9 * mDensity);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] lt = pixelsFor(e.getX() - half, e.getY());
                float[] rb = pixelsFor(e.getX() + half, 0f);
                mPaint.setColor(set.getColor());
                canvas.drawRect(lt[0], Math.min(lt[1], rb[1]), rb[0], Math.max(lt[1], rb[1]), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(0xff000000);
                    float y = drawValueAboveBar ? lt[1] - 3 * mDensity : lt[1] + 12 * mDensity;
                    // Values are printed with String.valueOf in black, ignoring the set's value
                    // formatter and value text colour, which the library uses.
                    canvas.drawText(String.valueOf(e.getY()), (lt[0] + rb[0]) / 2f, y, mPaint);
                }
            }
        }
    }
}
