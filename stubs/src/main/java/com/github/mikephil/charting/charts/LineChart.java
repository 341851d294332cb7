// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served by any registry here): draws each line set as straight or cubic segments, with optional fill and circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            LineDataSet ls = set instanceof LineDataSet ? (LineDataSet) set : null;
            // Only CUBIC_BEZIER gives curves. The library's stepped and horizontal-bezier modes
            // draw straight lines here, and cubic segments use mid-x control points rather than
            // the set's cubic intensity.
            boolean cubic = ls != null && ls.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
            Path path = new Path();
            float[] prev = null;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = pixelsFor(e.getX(), e.getY());
                if (prev == null) path.moveTo(p[0], p[1]);
                else if (cubic) {
                    float mx = (prev[0] + p[0]) / 2f;
                    path.cubicTo(mx, prev[1], mx, p[1], p[0], p[1]);
                } else path.lineTo(p[0], p[1]);
                prev = p;
            }
            if (ls != null && ls.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(prev[0], bottom);
                fill.lineTo(pixelsFor(set.getEntryForIndex(0).getX(), 0)[0], bottom);
                fill.close();
                int save = canvas.save();
                canvas.clipPath(fill);
                Drawable d = ls.getFillDrawable();
                if (d != null) {
                    d.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    d.draw(canvas);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(ls.getFillColor());
                    mPaint.setAlpha(ls.getFillAlpha());
                    canvas.drawRect(left, top, right, bottom, mPaint);
                }
                canvas.restoreToCount(save);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth((ls != null ? ls.getLineWidth() : 1f) * mDensity);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Circles are solid with no hole, and no entry values are drawn. The library by
            // default draws a hole in each circle and prints the values.
            if (ls != null && ls.isDrawCirclesEnabled()) {
                mPaint.setColor(ls.getCircleColor());
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float[] p = pixelsFor(e.getX(), e.getY());
                    canvas.drawCircle(p[0], p[1], ls.getCircleRadius() * mDensity, mPaint);
                }
            }
        }
    }
}
