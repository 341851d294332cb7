/*
 * Abstract footer base that answers all three SpringView.DragHander height queries with 0, leaving
 * the view and drag callbacks to subclasses.
 */
package com.my.springview.refreshload;

import android.view.View;

/**
 * 上拉加载更多底部
 * </br>
 * 就是在这里添加底部的附加View的
 */
public abstract class BaseFooter implements SpringView.DragHander {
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
