package com.frame.mymap.interfac;

/**
 * Called when a district or county item is tapped.
 */
public interface DistrictClickListener {

    /**
     * s: 区/县名称
     * targetId: 此项 item 的值
     * position: 当前item 的index
     */
    void onDistrictClickListener(String s, String targetId, int position);
}
