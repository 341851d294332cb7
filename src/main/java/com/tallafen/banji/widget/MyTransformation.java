/*
 * Page transformer that slides each page to the right of the current one (position above 0) left
 * by 100 px per unit of position, so upcoming pages overlap. Pages at position 0 or below are not
 * touched by this call.
 */
package com.tallafen.banji.widget;

import android.graphics.Camera;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyTransformation implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ROTATE = 30;

    private Camera camera = new Camera();

    //自定义的实现
    @Override
    public void transformPage(View view, float position) {
        if(position>0){
            view.setTranslationX(-100*position);
        }
    }
}
