/*
 * Glide loading helpers for ImageView that tie each request to the view and apply an optional crop
 * before display.
 */
package com.tallafen.banji.utils

import android.graphics.Color
import android.widget.ImageView

import androidx.annotation.ColorInt

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

fun ImageView.loadUrl(url:String){
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadCircle(url: String) {
    Glide.with(this)
        .load(url)
        .transform(CenterCrop())
        .into(this)
}

fun ImageView.loadCorner(url: String, corner: Int) {
    // Center crop runs before rounding, so the corners are cut from the cropped image; corner is a
    // radius in pixels.
    Glide.with(this)
        .load(url)
        .transform(CenterCrop(), RoundedCorners(corner))
        .into(this)
}

fun ImageView.loadCircleBorder(url: String, borderWidth: Float = 0f, @ColorInt borderColor: Int = Color.WHITE) {
    Glide.with(this)
        .load(url)
        .transform(CircleBorderTransform(borderWidth, borderColor))
        .into(this)
}
