/*
 * Draws an image clipped to a rectangle whose two top corners are rounded by a radius from
 * DisplayUtils.dp2px(…, 8) and whose bottom corners stay square. All three constructors build the
 * radii, and onDraw clips to the current size before the image is drawn.
 */
package com.tallafen.banji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tallafen.banji.utils.DisplayUtils;

/**
 * 自定义圆角矩形图片
 */

public class ChangeGasStationImageView extends AppCompatImageView {
    public ChangeGasStationImageView(Context context) {
        super(context, null);
        initImage();
    }

    public ChangeGasStationImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initImage();
    }

    public ChangeGasStationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImage();
    }

    private float[] radii;

    private Path path = new Path();

    private RectF rectF = new RectF();

    /**
     * 初始化
     */
    private void initImage() {
        float radius = DisplayUtils.dp2px(getContext(), 8);//圆角
        // Path corner radii come in x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so the four radius values round only the top corners and the zeros keep the
        // bottom square.
        radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is rebuilt from the current size on every draw so the clip follows
        // resizing; reusing path and rectF avoids allocating inside onDraw.
        int w = getWidth();
        int h = getHeight();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = w;
        rectF.bottom = h;
        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // Clipping must come before super.onDraw, or the image would be drawn without the rounded
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
