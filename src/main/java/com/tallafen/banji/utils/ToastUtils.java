/*
 * Shows short, long or icon toasts through one shared path: every public method builds a Toast
 * from the application context and hands it to show. show cancels the toast still held in the
 * static field, keeps the new one, passes it to CoustomToastUtils.apply and then shows it. That
 * field is the only state, so toasts replace each other rather than queue.
 */
package com.tallafen.banji.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Centred toasts. Only one toast is on screen at a time: a new one cancels the previous.
 */
public class ToastUtils {

  private static Toast toast;

  public static void showCenter(Context context, String msg) {
    // The application context stops the toast from holding on to the calling activity.
    show(Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT));
  }

  public static void showCenter(Context context, int msgRes) {
    showCenter(context, context.getString(msgRes));
  }

  public static void showLongCenter(Context context, String msg) {
    show(Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG));
  }

  /**
   * An icon above the message, built in code so it needs no layout.
   */
  public static void showImgCenter(Context context, String msg, int iconRes) {
    Context app = context.getApplicationContext();
    // 16 dp of padding around the layout; the text gets half of it above, so icon and message sit
    // 8 dp apart.
    int pad = DisplayUtils.dp2px(app, 16f);
    LinearLayout layout = new LinearLayout(app);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    layout.setPadding(pad, pad, pad, pad);
    layout.setBackgroundColor(0xCC000000);
    ImageView icon = new ImageView(app);
    icon.setImageResource(iconRes);
    layout.addView(icon);
    TextView text = new TextView(app);
    text.setText(msg);
    text.setTextColor(0xFFFFFFFF);
    text.setPadding(0, pad / 2, 0, 0);
    layout.addView(text);
    Toast imgToast = new Toast(app);
    imgToast.setView(layout);
    imgToast.setDuration(Toast.LENGTH_SHORT);
    show(imgToast);
  }

  private static void show(Toast newToast) {
    if (toast != null) {
      toast.cancel();
    }
    toast = newToast;
    CoustomToastUtils.apply(toast);
    toast.show();
  }
}
