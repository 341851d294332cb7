package com.tallafen.banji.utils;

import com.tallafen.banji.BuildConfig;

public class ResourceUtil {

  /**
   * The build flavour's app type: 0 for the "BJ" app, 1 for the other one.
   */
  public static int getAppType() {
    return "BJ".equals(BuildConfig.APP_TYPE) ? 0 : 1;
  }
}
