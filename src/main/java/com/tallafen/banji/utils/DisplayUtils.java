package com.tallafen.banji.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp, sp and px conversions, rounded to the nearest pixel.
 */
public class DisplayUtils {

  public static int dp2px(Context context, float dpValue) {
    return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int px2dp(Context context, float pxValue) {
    return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int px2sp(Context context, float pxValue) {
    return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
  }

  public static int getScreenWidthPixels(Activity activity) {
    DisplayMetrics metrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels;
  }
}
