/*
 * Callbacks for a tag's tap and long press, each given the tag id, view, position and text.
 */
package com.tallafen.banji.listener;

import android.view.View;

/**
 * 搜索标签回调
 */
public interface SearchTagSelectListener {
    void onSelector(String label_id,View view, int position, String label_text);
    //长按事件
    void onLongSelector(String label_id, View view, int position, String label_text);
}
