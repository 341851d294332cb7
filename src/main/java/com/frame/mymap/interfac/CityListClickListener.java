package com.frame.mymap.interfac;

/**
 * Called when a row in the city list is tapped.
 */
public interface CityListClickListener {

    /**
     * s: 城市名称
     * targetId: 此项 item 的值
     * position: 当前item 的index
     */
    void onCityClickListener(String s, String targetId, int position);
}
