/*
 * A NestedScrollView that drives two scroll effects and lets horizontal swipes reach its children.
 * Views whose tag text contains "fixed" are collected as children are added, and after each layout
 * the top of the first one becomes the fixed-bar threshold. On each scroll change,
 * OnScrollListener receives a fade ratio from 0 to 1 up to its height, converted from dp to
 * pixels, and then a single scrollMaxHeight call. OnScrollFixedListener gets one show or hide call
 * whenever the offset crosses that threshold less the fade height. Touch interception is skipped
 * once a gesture has moved farther horizontally than vertically.
 */
package com.tallafen.banji.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.tallafen.banji.utils.DisplayUtils;

import java.util.ArrayList;

public class MyScrollView extends NestedScrollView {

    /**
     * Fade height in pixels from the last scroll change; it stays 0 until a listener is set and is
     * also subtracted from the fixed threshold.
     */
    private int view_height = 0;
    public static final String STICKY_TAG = "fixed";
    private ArrayList<View> stickyViews;
    /**
     * Scroll offset at which the fixed bar appears; onLayout overwrites it whenever a sticky view
     * exists.
     */
    private int view_fixed_height;
    private OnScrollListener listener;
    private OnScrollFixedListener onScrollFixedListener;
    /**
     * These edge flags make each listener get one call per crossing rather than one per scroll
     * step.
     */
    private boolean isMaxAlpha;
    private boolean isFixedShow;

    public MyScrollView(Context context) {
        super(context);
        initData();
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public void setView_fixed_height(int view_fixed_height) {
        this.view_fixed_height = view_fixed_height;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void setOnScrollFixedListener(OnScrollFixedListener onScrollFixedListener) {
        this.onScrollFixedListener = onScrollFixedListener;
    }

    private void initData() {
        stickyViews = new ArrayList<>();
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Each addView overload scans the added child, so sticky views are found however the child
        // arrives.
        findStickyViews(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        findStickyViews(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        findStickyViews(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        findStickyViews(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        findStickyViews(child);
    }

    /**
     * Recurses only into groups that are not themselves sticky; the contains checks keep the list
     * free of duplicates.
     */
    private void findStickyViews(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (
                    int i = 0; i < vg.getChildCount(); i++) {
                String tag = getStringTagForView(vg.getChildAt(i));
                if (tag != null && tag.contains(STICKY_TAG)) {
                    if (!stickyViews.contains(vg.getChildAt(i))) {
                        stickyViews.add(vg.getChildAt(i));
                    }
                } else if (vg.getChildAt(i) instanceof ViewGroup) {
                    findStickyViews(vg.getChildAt(i));
                }
            }
        } else {
            String tag = getStringTagForView(v);
            if (tag != null && tag.contains(STICKY_TAG) && !stickyViews.contains(v)) {
                stickyViews.add(v);
            }
        }
    }

    private String getStringTagForView(View v) {
        // String.valueOf turns a missing tag into "null", which never contains the sticky tag.
        return String.valueOf(v.getTag());
    }

    /**
     * Movement summed since ACTION_DOWN, plus the last touch position, used by
     * onInterceptTouchEvent.
     */
    private float xDistance, yDistance, xLast, yLast;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        if (stickyViews.size() > 0) {
            // getTop is relative to the sticky view's own parent, so it matches the scroll offset
            // only when that parent starts at the top of the content.
            view_fixed_height = stickyViews.get(0).getTop();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            // getViewHeight() is in dp; the fade and the fixed-bar threshold below both use it in
            // pixels, as t is.
            view_height = DisplayUtils.dp2px(getContext(), listener.getViewHeight());
            if (t < view_height) {
                // 滑动进度比例
                float s = (float) t / view_height;
                listener.scrollMinHeight(s);
                isMaxAlpha = false;
            } else {
                if (!isMaxAlpha) {
                    isMaxAlpha = true;
                    listener.scrollMaxHeight();
                }
            }
        }
        if (onScrollFixedListener != null) {
            // For example, with a fixed top of 1000px and a fade height of 400px, the bar shows
            // once t reaches 600 and hides again below it.
            if (t < view_fixed_height - view_height) {
                if (isFixedShow) {
                    isFixedShow = false;
                    onScrollFixedListener.scrollFixedHide();
                }
            } else {
                if (!isFixedShow) {
                    isFixedShow = true;
                    onScrollFixedListener.scrollFixedShow();
                }
            }
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute deltas accumulate, so a zigzag gesture is judged by total travel on
                // each axis.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Returning false leaves the gesture with the children once horizontal travel
                // leads, for example 30px across against 10px down; otherwise the normal vertical
                // intercept runs.
                if (xDistance > yDistance) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
