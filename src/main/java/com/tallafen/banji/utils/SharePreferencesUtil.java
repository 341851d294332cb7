package com.tallafen.banji.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store: every session and settings key lives in one private preferences
 * file. getString returns "" for a key never written (most callers keep the value as a non-null
 * String), but "LOGIN_NOT" for USER_ROLE, as after a logout (its callers read it as no user);
 * the int and boolean getters return 0 and false.
 */
public class SharePreferencesUtil {

  private static final String FILE_NAME = "banji_config";

  private static SharedPreferences sp(Context context) {
    return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }

  public static String getString(Context context, String key) {
    return sp(context).getString(key, "USER_ROLE".equals(key) ? "LOGIN_NOT" : "");
  }

  public static void putString(Context context, String key, String value) {
    sp(context).edit().putString(key, value).apply();
  }

  public static int getInt(Context context, String key) {
    return sp(context).getInt(key, 0);
  }

  public static int getDefaultInt(Context context, String key, int defaultValue) {
    return sp(context).getInt(key, defaultValue);
  }

  public static void putInt(Context context, String key, int value) {
    sp(context).edit().putInt(key, value).apply();
  }

  public static boolean getBoolean(Context context, String key) {
    return sp(context).getBoolean(key, false);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    sp(context).edit().putBoolean(key, value).apply();
  }
}
