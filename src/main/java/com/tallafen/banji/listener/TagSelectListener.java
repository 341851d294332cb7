/*
 * Tag callbacks for selection, deletion and long press; only the long press also receives a label
 * id.
 */
package com.tallafen.banji.listener;

import android.view.View;

/**
 * 标签回调
 */
public interface TagSelectListener {
    void onSelector(String content,View view,int position);
    //删除事件
    void onUnSelector(int x,View view,int thisPosition);
    //长按事件
    void onLongSelector(String content,View view,int position,String label_id);
}
