/*
 * Grid view that measures at its full content height, so every row shows when it sits inside a
 * scrolling parent.
 */
package com.frame.mymap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) { super(context);}

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按全部内容高度测量，使其在外层滚动容器中完整显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE >> 2 fits MeasureSpec's 30-bit size field; AT_MOST lets the grid take
        // whatever height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
