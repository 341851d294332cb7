/*
 * A NestedScrollView that reports its vertical offset to its own nested OnScrollListener on every
 * scroll change. A handler can also poll the offset, reporting each reading and requeuing itself
 * every 5 ms until two successive reads match.
 */
package com.tallafen.banji.widget.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import com.orhanobut.logger.Logger;

/**
 * ScrollView里面的滑动时时监听回调
 */

public class StickyScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    private int lastScrollY;

    //设置滑动监听
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public StickyScrollView(Context context) {
        super(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Each message reads getScrollY and reports it. While the value differs from the last read, it
     * is stored and another message is queued 5 ms later, so polling stops one read after
     * scrolling settles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = StickyScrollView.this.getScrollY();
            Logger.d("scrollY======0===="+scrollY+"===="+"lastScrollY===="+lastScrollY);

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {

                Logger.d("scrollY======1===="+scrollY+"===="+"lastScrollY===="+lastScrollY);

                lastScrollY = scrollY;

                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
                Logger.d("scrollY======2===="+scrollY+"===="+"lastScrollY===="+lastScrollY);
            }
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // No callback fires until a listener is set; t is the new vertical offset.
        if (this.onScrollListener != null) {
            this.onScrollListener.onScroll(t);
        }
    }
}
