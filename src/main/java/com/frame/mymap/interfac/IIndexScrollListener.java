package com.frame.mymap.interfac;

/**
 * Shows or hides the index letter while the list scrolls.
 */
public interface IIndexScrollListener {

    /**
     * 滑动字母显示
     * @param firstVisibleItemPosition 第一个item下标
     */
    void scrollIndexVisible(int firstVisibleItemPosition);

    /**
     * 字母隐藏
     */
    void scrollIndexGone();
}
