package com.frame.mymap.interfac;

/**
 * Called when a hot city cell in the header grid is tapped.
 */
public interface HotCityClickListener {

    /**
     * s: 城市名称
     * targetId: 此项 item 的值
     * position: 当前item 的index
     */
    void onHotCityClickListener(String s,String targetId, int position);
}
