/*
 * Extends Glide's CircleCrop: after the circular crop, it strokes a ring of the given width and
 * color along the circle's edge. equals, hashCode and the disk cache key are all built from the
 * class name, width and color, so Glide keeps images with different borders apart in its caches.
 */
package com.tallafen.banji.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.security.MessageDigest

import androidx.annotation.ColorInt

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class CircleBorderTransform(private val borderWidth: Float, @ColorInt private val borderColor: Int) :
    CircleCrop() {
    private var borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val bitmap = super.transform(pool, toTransform, outWidth, outHeight)
        val canvas = Canvas(bitmap)
        // The radius is shortened by half the stroke because the stroke is centered on the path. A
        // 100-pixel bitmap with width 4 gets radius 48, which keeps the ring inside the image.
        canvas.drawCircle(bitmap.width / 2f, bitmap.height / 2f, Math.min(bitmap.width / 2f, bitmap.height / 2f) - borderWidth / 2, borderPaint)
        canvas.setBitmap(null)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is CircleBorderTransform && other.borderWidth == borderWidth && other.borderColor == borderColor
    }

    override fun hashCode(): Int {
        return 31 * (31 * "com.tallafen.banji.utils.CircleBorderTransform".hashCode() + borderWidth.hashCode()) + borderColor
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(("com.tallafen.banji.utils.CircleBorderTransform" + borderWidth + borderColor).toByteArray(Charsets.UTF_8))
    }
}
