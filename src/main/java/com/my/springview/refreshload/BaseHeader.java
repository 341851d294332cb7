/*
 * Abstract header base that answers all three SpringView.DragHander height queries with 0, leaving
 * the view and drag callbacks to subclasses.
 */
package com.my.springview.refreshload;

import android.view.View;

/**
 * 下拉刷新头部View
 * </br>
 * 将Header View添加进去
 */
public abstract class BaseHeader implements SpringView.DragHander {
    @Override
    public int getDragMaxHeight(View rootView) {
        return 0;
    }

    @Override
    public int getDragLimitHeight(View rootView) {
        return 0;
    }

    @Override
    public int getDragSpringHeight(View rootView) {
        return 0;
    }
}
