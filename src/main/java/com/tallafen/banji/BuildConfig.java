package com.tallafen.banji;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bmc.banji";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "packageApi";
  public static final int VERSION_CODE = 148;
  public static final String VERSION_NAME = "1.5.14";
  public static final String APP_TYPE = "BJ";
  public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
  public static final String WX_ID_KEY = "YOUR_WECHAT_APP_ID";
  public static final String WX_SECRET_KEY = "YOUR_WECHAT_APP_SECRET";
  public static final String WX_MIN_CODE_KEY = "YOUR_WECHAT_MINI_PROGRAM_ID";
  public static final String URL_TYPE = "API";
}
