/*
 * Renders a view into a bitmap and saves it as a JPEG in the shared image collection through the
 * content resolver, showing a centred toast for success or failure.
 */
package com.tallafen.banji.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a picture of a view (e.g. the invitation poster) to the gallery.
 */
public class ImageUtils {

  private final Context context;

  public ImageUtils(Context context) {
    this.context = context;
  }

  public void startCaptureView(View view) {
    // Uses the view's current size, so the view must already be laid out; a zero width or height
    // makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DISPLAY_NAME, "banji_" + System.currentTimeMillis() + ".jpg");
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    Uri uri = context.getContentResolver()
        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    // A null uri means the MediaStore insert was refused, so nothing is written.
    if (uri == null) {
      ToastUtils.showCenter(context, "保存失败");
      return;
    }
    try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      ToastUtils.showCenter(context, "保存成功");
    } catch (IOException e) {
      ToastUtils.showCenter(context, "保存失败");
    }
  }
}
