package com.tallafen.banji.utils;

import android.content.Context;

import java.io.File;

public class CleanMessageUtil {

  /**
   * Deletes the contents of the internal and external cache folders (the folders stay).
   */
  public static void clearAllCache(Context context) {
    deleteContents(context.getCacheDir());
    deleteContents(context.getExternalCacheDir());
  }

  private static void deleteContents(File dir) {
    File[] children = dir == null ? null : dir.listFiles();
    if (children == null) {
      return;
    }
    for (File child : children) {
      if (child.isDirectory()) {
        deleteContents(child);
      }
      child.delete();
    }
  }
}
