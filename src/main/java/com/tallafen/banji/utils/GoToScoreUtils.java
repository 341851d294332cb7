package com.tallafen.banji.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoToScoreUtils {

  /**
   * Opens the app's page in an installed app store so the user can rate it.
   */
  public static void goToMarket(Context context, String packageName) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      ToastUtils.showCenter(context, "您的手机没有安装应用市场");
    }
  }
}
