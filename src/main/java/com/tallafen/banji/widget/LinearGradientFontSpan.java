/*
 * Draws a span of text in the usual font and size but painted with a vertical gradient from
 * startColor to endColor. getSize reports the plain measured width and copies the paint's own font
 * metrics, so the line keeps the height it would have without the span. draw then sets a
 * LinearGradient shader on the paint and draws the same characters at the given baseline.
 */
package com.tallafen.banji.widget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * 说明：渐变文字
 *
 */

public class LinearGradientFontSpan extends ReplacementSpan {

    private int mSize;
    private int startColor;
    private int endColor;

    public LinearGradientFontSpan(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured with the same paint that draw later uses, so the reserved width matches what is
        // drawn.
        mSize = (int) paint.measureText(text, start, end);
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // fm is null when only the width is asked for; when present it gets the paint's metrics so
        // the span does not change the line height.
        if (fm != null) {
            fm.top = metricsInt.top;
            fm.ascent = metricsInt.ascent;
            fm.descent = metricsInt.descent;
            fm.bottom = metricsInt.bottom;
        }
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The gradient runs from y 0 to the font height in canvas space, not from the line's top,
        // and REPEAT tiles it; with ascent -30 and descent 8 it spans 38 pixels and repeats every
        // 38.
        paint.setShader(new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), startColor, endColor, Shader.TileMode.REPEAT));
        canvas.drawText(text, start, end, x, y, paint);
    }
}
