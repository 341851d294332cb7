/*
 * Limits a RecyclerView's height to a maximum read from the MaxHeightRecyclerView styleable. When
 * that maximum is positive, onMeasure replaces the parent's height spec with AT_MOST of the
 * maximum, so the list wraps its items up to that height and no further. Without the attribute, or
 * with a value of zero or less, measuring is left unchanged.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.tallafen.banji.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Skips initialize, so mMaxHeight stays 0 and no cap applies to views created this way.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private int mMaxHeight;

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable, defaulting to the current 0; match_parent and
        // wrap_content come back as -1 and -2 and so leave the cap off.
        mMaxHeight = typeArray.getLayoutDimension(0, mMaxHeight);
        typeArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // With a 600 pixel cap, a parent spec of EXACTLY 1000 becomes AT_MOST 600; the parent's
        // own height spec is discarded whenever a cap is set.
        int heightMode = MeasureSpec.AT_MOST;

        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightMode);
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
