/*
 * Turns each RecyclerView scroll event into at most one hook, chosen in a fixed order: top edge,
 * then bottom edge, then scroll direction. Every hook does nothing by default, so subclasses
 * override only the ones they need. For a direction, the hook without arguments runs before the
 * one that takes dy.
 */
package com.tallafen.banji.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * description：RecyclerView滑动监听 </br>
 */
abstract class OnVerticalScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // At an edge the direction hooks are skipped even when dy is nonzero, and a list too short
        // to scroll reports only onScrolledToTop.
        when {
            //RecyclerView已经滚动到顶部
            !recyclerView.canScrollVertically(-1) -> {
                onScrolledToTop()
            }
            //RecyclerView已经滚动到底部
            !recyclerView.canScrollVertically(1) -> {
                onScrolledToBottom()
            }
            // Away from both edges, a dy of 0 matches no branch, so no hook runs.
            dy < 0 -> {
                //dy<0 手指向下滑动
                onScrolledUp()
                //还要返回dy滚动距离
                onScrolledUp(dy)
            }
            dy > 0 -> {
                //dy>0 手指向上滑动
                onScrolledDown()
                //还要返回dy滚动距离
                onScrolledDown(dy)
            }
        }

    }

    /**
     * RecyclerView已经滚动到顶部
     */
    open fun onScrolledToTop() {

    }

    /**
     * RecyclerView已经滚动到底部
     */
    open fun onScrolledToBottom() {

    }

    /**
     * 手指向下滑动
     */
    open fun onScrolledUp() {

    }

    /**
     * 手指向上滑动
     */
    open fun onScrolledDown() {

    }

    /**
     * 手指向下滑动的距离
     */
    open fun onScrolledUp(dy: Int) {

    }

    /**
     * 手指向上滑动的距离
     */
    open fun onScrolledDown(dy: Int) {

    }

}
