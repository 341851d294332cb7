package com.tallafen.banji.utils;

import android.view.Gravity;
import android.widget.Toast;

/**
 * App-wide toast placement, set once in MyApplication. ToastUtils applies it to every toast it
 * shows.
 */
public class CoustomToastUtils {

  private static int gravity = Gravity.CENTER;
  private static int xOffset = 0;
  private static int yOffset = 0;

  public static void setGravity(int gravity, int xOffset, int yOffset) {
    CoustomToastUtils.gravity = gravity;
    CoustomToastUtils.xOffset = xOffset;
    CoustomToastUtils.yOffset = yOffset;
  }

  static void apply(Toast toast) {
    toast.setGravity(gravity, xOffset, yOffset);
  }
}
