package com.tallafen.banji.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {

  /**
   * Decodes a base64 image, with or without a "data:image/...;base64," prefix. Null or undecodable
   * input gives null.
   */
  public static Bitmap base64ToBitmap(String base64Data) {
    if (base64Data == null) {
      return null;
    }
    int comma = base64Data.indexOf(',');
    if (base64Data.startsWith("data:") && comma >= 0) {
      base64Data = base64Data.substring(comma + 1);
    }
    try {
      byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
