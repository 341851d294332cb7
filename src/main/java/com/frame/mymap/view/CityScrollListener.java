/*
 * Tracks the first visible item of a linearly laid out RecyclerView while it scrolls and tells an
 * IIndexScrollListener whether to show or hide the index. Each scroll event shows the index for
 * positions of 1 or more and hides it otherwise. It then restarts a one-second timer on a Handler
 * that hides the index again. Only the scroll callback is used; state changes are ignored.
 */
package com.frame.mymap.view;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.mymap.interfac.IIndexScrollListener;

public class CityScrollListener extends RecyclerView.OnScrollListener {

    //当前RecyclerView显示出来的第一个item的position
    private int mCurrentPosition = -1;
    private LinearLayoutManager linearLayoutManager;
    private IIndexScrollListener iIndexScrollListener;
    private OverlayThread overlayThread;
    private Handler handler;

    public CityScrollListener(LinearLayoutManager linearLayoutManager, IIndexScrollListener iIndexScrollListener) {
        this.linearLayoutManager = linearLayoutManager;
        this.iIndexScrollListener = iIndexScrollListener;
        // The no-argument Handler binds to the constructing thread's Looper, so build this
        // listener on the UI thread; the delayed hide then runs there too.
        handler = new Handler();
        overlayThread = new OverlayThread();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * 滚动
     *
     * @param recyclerView the RecyclerView scrolling
     * @param dx           the amount of horizontal scroll
     * @param dy           the amount of vertical scroll
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
//获取第一个可见的Item的position
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        //判断当前可见的第一个Item的position与记录的position是不是同一个，如果不是，更新记录
        if (mCurrentPosition != firstVisibleItemPosition) {
            // Starting from -1 means the first scroll always records a real position.
            mCurrentPosition = firstVisibleItemPosition;
        }

        // Position 0 hides the index, as does NO_POSITION (-1) from an empty list; at position 3,
        // scrollIndexVisible(3) is called.
        if (mCurrentPosition >= 1) {
            iIndexScrollListener.scrollIndexVisible(mCurrentPosition);
        } else {
            iIndexScrollListener.scrollIndexGone();
        }
        // 停止滚动一秒后隐藏索引
        handler.removeCallbacks(overlayThread);
        // Removing the pending hide first keeps one timer alive, so events at 0 ms and 600 ms hide
        // the index at 1600 ms.
        handler.postDelayed(overlayThread, 1000);
    }

    /**
     * A plain Runnable run by the handler, not a separate thread.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            iIndexScrollListener.scrollIndexGone();
        }
    }


}
