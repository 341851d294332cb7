// Stand-in for zxing-library (cn.yipianfengye.android:zxing-library, not served by any registry here): keeps
// the screen density the scanner views are sized with.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    static float density = 1f;

    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        density = context.getResources().getDisplayMetrics().density;
    }
}
