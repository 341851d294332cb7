/*
 * Draws the prize sectors on a canvas rotated by panAngle and animates that angle. startRotate and
 * onDraw share panAngle: the animator writes it each frame and invalidates, and onDraw reads it.
 * The sector count is the larger of the image and title list sizes, so the lists need not match in
 * length. Entries missing from the shorter list are simply not drawn.
 */
package com.tallafen.banji.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * The lottery wheel: one sector per prize, each with its title and image, sector 0 starting under
 * the pointer at the top and the rest going clockwise. startRotate(index) spins several turns and
 * stops with that sector under the pointer, then calls the end listener.
 */
class RotatePan @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var images: List<Bitmap> = emptyList()
    private var titles: List<String> = emptyList()
    /**
     * Sectors alternate between these two colours by index parity.
     */
    private val sectorColors = intArrayOf(Color.parseColor("#FFF4D6"), Color.parseColor("#FFFFFF"))
    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E4393C")
        textAlign = Paint.Align.CENTER
        // Thirteen scaled pixels, so the text follows the user's font scale.
        textSize = 13 * resources.displayMetrics.scaledDensity
    }
    private val oval = RectF()
    private val imageRect = RectF()
    private var panAngle = 0f
    private var animEndListener: (() -> Unit)? = null

    fun setStrAndImages(images: List<Bitmap>, titles: List<String>) {
        this.images = images
        this.titles = titles
        invalidate()
    }

    fun setOnRotatePanAnimEndListener(listener: () -> Unit) {
        animEndListener = listener
    }

    fun startRotate(index: Int) {
        // At least 1, so sweep stays finite when no data has been set.
        val count = maxOf(images.size, titles.size, 1)
        val sweep = 360f / count
        // Sector index is centred at index * sweep from the top; turning the pan back by that much
        // brings it under the pointer.
        val target = 360f * 6 + (360f - index * sweep) % 360f
        // Starting from the angle reduced below 360 keeps each spin to about six turns. For
        // example, 6 sectors and index 2 give sweep 60 and target 2160 + 240 = 2400, which ends at
        // 240 degrees.
        val start = panAngle % 360f
        ValueAnimator.ofFloat(start, target).apply {
            duration = 5000
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                panAngle = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Stores the end angle modulo 360, so the next spin starts from the equivalent
                    // small angle.
                    panAngle = target % 360f
                    animEndListener?.invoke()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val count = maxOf(images.size, titles.size)
        // Nothing is drawn until setStrAndImages supplies data.
        if (count == 0) return
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        val radius = size / 2f
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        val sweep = 360f / count
        canvas.save()
        canvas.rotate(panAngle, cx, cy)
        for (i in 0 until count) {
            sectorPaint.color = sectorColors[i % 2]
            // Sector i spans half a sweep either side of i*sweep, measured from the top (-90
            // degrees in canvas terms). So sector 0 is centred at the top when panAngle is 0.
            canvas.drawArc(oval, -90f - sweep / 2f + i * sweep, sweep, true, sectorPaint)
            canvas.save()
            // Rotating by i*sweep lets the title and image be drawn straight above the centre,
            // which lands them in the middle of sector i.
            canvas.rotate(i * sweep, cx, cy)
            titles.getOrNull(i)?.let { canvas.drawText(it, cx, cy - radius * 0.78f, textPaint) }
            images.getOrNull(i)?.let {
                val half = radius * 0.16f
                val top = cy - radius * 0.68f
                // The image is a square with sides of 0.32 radius, its top 0.68 radius above the
                // centre, which places it below the title line at 0.78.
                imageRect.set(cx - half, top, cx + half, top + half * 2)
                canvas.drawBitmap(it, null, imageRect, null)
            }
            canvas.restore()
        }
        canvas.restore()
    }
}
