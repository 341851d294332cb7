package com.tallafen.banji.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.tallafen.banji.utils.DisplayUtils;

public class MyNestScrollView extends NestedScrollView {

    public MyNestScrollView(Context context) {
        super(context);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int y = 0;
    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the latest scroll offset for the interception check below.
        y = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // At the top (y 0) or once scrolled past getViewHeight() (dp, in pixels here), the parent
        // must not intercept.
        // Otherwise the parent may take the gesture. getViewHeight() is not called when y is 0,
        // but any other offset needs onScrollListener set.
        if (y == 0 || DisplayUtils.dp2px(getContext(), onScrollListener.getViewHeight()) < y) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
