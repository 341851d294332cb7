// Stand-in for RangeSeekBar 3.x (com.github.Jay-Goo:RangeSeekBar, not served by any registry here): a bar from
// 0 to 100 with two thumbs; with tick mark texts the thumbs snap to the ticks (n texts: n-1 equal steps).
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    /**
     * The range is fixed at 0 to 100 in this stub and cannot be changed, unlike the library, whose
     * setRange sets other bounds.
     */
    private final float min = 0f, max = 100f;
    private float left = min, right = max;
    private CharSequence[] tickMarks;
    private OnRangeChangedListener listener;
    private boolean draggingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float d;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = getResources().getDisplayMetrics().density;
    }

    public void setTickMarkTextArray(CharSequence[] array) {
        tickMarks = array;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float leftValue, float rightValue) {
        left = snap(leftValue);
        right = snap(rightValue);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    private float snap(float v) {
        v = Math.max(min, Math.min(max, v));
        if (tickMarks == null || tickMarks.length < 2) return v;
        float step = (max - min) / (tickMarks.length - 1);
        return min + Math.round((v - min) / step) * step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (48 * d), heightMeasureSpec));
    }

    private float pad() {
        return 12 * d;
    }

    private float xOf(float v) {
        return pad() + (v - min) / (max - min) * (getWidth() - 2 * pad());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 3f;
        paint.setStrokeWidth(3 * d);
        paint.setColor(0xffd7d7d7);
        canvas.drawLine(pad(), cy, getWidth() - pad(), cy, paint);
        paint.setColor(0xffff8533);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        canvas.drawCircle(xOf(left), cy, 8 * d, paint);
        canvas.drawCircle(xOf(right), cy, 8 * d, paint);
        if (tickMarks != null && tickMarks.length > 1) {
            paint.setColor(0xff999999);
            paint.setTextSize(12 * d);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < tickMarks.length; i++) {
                float v = min + i * (max - min) / (tickMarks.length - 1);
                canvas.drawText(String.valueOf(tickMarks[i]), xOf(v), getHeight() - 6 * d, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = min + (event.getX() - pad()) / Math.max(1f, getWidth() - 2 * pad()) * (max - min);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(v - left) <= Math.abs(v - right) && !(left == right && v > right);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float s = snap(v);
                if (draggingLeft) left = Math.min(s, right);
                else right = Math.max(s, left);
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, left, right, true);
                    if (event.getAction() == MotionEvent.ACTION_UP) listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
