// Stand-in for MPAndroidChart v3.1.0 (com.github.PhilJay:MPAndroidChart, not served by any registry here): a drawable drawn centred on the touched entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerImage implements IMarker {
    private final Drawable drawable;
    private final int size;

    public MarkerImage(Context context, int drawableResourceId) {
        drawable = context.getResources().getDrawable(drawableResourceId, context.getTheme());
        // Fixed 20 dp square, where the library uses the drawable's intrinsic size.
        size = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public MPPointF getOffset() {
        // Centres it; the library's default offset is zero.
        return new MPPointF(-size / 2f, -size / 2f);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        if (drawable == null) return;
        MPPointF o = getOffset();
        int l = (int) (posX + o.x), t = (int) (posY + o.y);
        drawable.setBounds(l, t, l + size, t + size);
        drawable.draw(canvas);
    }
}
