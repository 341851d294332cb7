/*
 * A NestedScrollView whose height is capped by a maxHeight attribute read from its styleable; zero
 * leaves measuring unchanged.
 */
package com.tallafen.banji.widget.scroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.tallafen.banji.R;

public class MaxHeightScrollView extends NestedScrollView {

    private int maxHeight;  // 定义最大高度

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView, defStyleAttr, 0);
        // Index 0 is the first attribute of the styleable; a missing value gives 0, meaning no
        // cap.
        maxHeight = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight != 0) {
            // Replaces the parent's spec with AT_MOST maxHeight; for example, a 300px cap with
            // 500px of content measures 300px and scrolls.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
