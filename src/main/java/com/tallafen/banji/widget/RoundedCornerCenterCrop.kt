/*
 * Supplies a Glide bitmap transformation that center-crops to the requested size and then rounds
 * the corners by radius, which defaults to 0.
 */
package com.tallafen.banji.widget

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

class RoundedCornerCenterCrop @JvmOverloads constructor(val radius: Int = 0) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Cropping comes first, so the corners are rounded on the final outWidth by outHeight
        // bitmap; both steps draw from the pool.
        var bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        bitmap = TransformationUtils.roundedCorners(pool, bitmap, radius)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}
