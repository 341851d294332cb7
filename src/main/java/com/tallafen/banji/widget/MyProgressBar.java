/*
 * Progress bar that draws a white caption, "剩余数量" followed by the current progress, over its own
 * bar. setProgress rebuilds the caption, and onDraw paints it after the bar.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressBar extends ProgressBar {
    String text;
    Paint mPaint;

    public MyProgressBar(Context context) {
        super(context);
        initText();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The caption is only rebuilt here, so onDraw shows whatever value the last setProgress
        // call produced.
        setText();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        mPaint.setTextSize(24);
        mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        // Centers the text vertically. With bounds top -18 and bottom 0, centerY is -9, so on a 40
        // px bar the baseline lands at 20 + 9 = 29.
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(this.text, 18, y, this.mPaint);
    }

    private void initText(){
        this.mPaint = new Paint();
        this.mPaint.setColor(Color.WHITE);
    }

    private void setText(){
        setText(getProgress());
    }

    private void setText(int progress){
        this.text = "剩余数量"+progress;

    }

}
