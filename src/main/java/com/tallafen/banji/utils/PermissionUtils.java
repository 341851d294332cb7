package com.tallafen.banji.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The permission groups the screens ask for, and a check that all of a group is granted.
 */
public class PermissionUtils {

  /** Location. */
  public static final String[] neededPermissions = {
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  public static final String[] neededCallPermissions = {Manifest.permission.CALL_PHONE};

  public static final String[] neededWritePermissions = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

  /**
   * True only when every permission in the array is granted.
   */
  public static boolean checkMyPermissions(Activity activity, String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }
}
