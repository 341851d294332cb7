// Stand-in for com.tencent.imsdk.base.ThreadUtils: the served IM SDK (com.tencent.imsdk:imsdk:5.1.62) lacks
// this helper class of later 5.x builds. Runs the task on the main thread.
package com.tencent.imsdk.base;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
