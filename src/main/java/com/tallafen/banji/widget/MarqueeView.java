/*
 * Makes a single-line text view that scrolls text too long for its width as a marquee. init sets
 * single line, marquee ellipsizing and focusability, which the marquee needs to run. The focus
 * overrides pass only gains of view or window focus to the superclass, so the TextView's marquee
 * handling never sees a loss of focus.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字
 */
public class MarqueeView extends AppCompatTextView {

    private static final String TAG = "MarqueeView";

    /**
     * Only the XML inflation constructor exists, so creating one in code needs an AttributeSet.
     */
    public MarqueeView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init();

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {

        // A loss of focus is not forwarded, so the superclass is never told the view lost focus.
        if (focused) {

            super.onFocusChanged(true, direction, previouslyFocusedRect);

        }

    }

    @Override

    public void onWindowFocusChanged(boolean hasWindowFocus) {

        // Likewise a window focus loss is not forwarded.
        if (hasWindowFocus) {

            super.onWindowFocusChanged(true);

        }

    }

    @Override

    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

    }


    private void init() {

        // Marquee scrolling applies only to single-line text, so this is set together with the
        // ellipsize mode.
        setSingleLine();

        setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // Set in touch mode as well, so the view can take focus there.
        setFocusable(true);

        setFocusableInTouchMode(true);

    }


}
