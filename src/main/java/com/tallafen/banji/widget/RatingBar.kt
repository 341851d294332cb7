/*
 * Draws five stars in equal cells across the width, each first with the empty paint and then with
 * the fill paint, clipped to its filled share. setStar clamps the score and redraws.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Read-only row of five stars; setStar fills them up to the score, halves included (3.5 fills
 * three and a half stars).
 */
class RatingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val starCount = 5
    private var star = 0f
    private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB400") }
    private val starPath = Path()

    fun setStar(star: Float) {
        // Out-of-range scores are clamped: 7 draws five full stars and -1 draws none.
        this.star = star.coerceIn(0f, starCount.toFloat())
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        // Asks for 16 dp per star by 14 dp high; resolveSize adjusts this to the parent's limits.
        val w = resolveSize((starCount * 16 * density).toInt(), widthMeasureSpec)
        val h = resolveSize((14 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width.toFloat() / starCount
        // 90% of half the smaller of cell width and height, leaving a small gap between stars.
        val r = minOf(cell, height.toFloat()) / 2f * 0.9f
        for (i in 0 until starCount) {
            buildStar(cell * i + cell / 2f, height / 2f, r)
            canvas.drawPath(starPath, emptyPaint)
            // Share of star i to fill: a score of 3.5 gives 1 for stars 0 to 2, 0.5 for star 3 and
            // 0 for star 4.
            val fill = (star - i).coerceIn(0f, 1f)
            if (fill > 0f) {
                canvas.save()
                // The right edge is the star's left extent plus 2r times the share, so a share of
                // 0.5 clips at the star's centre.
                canvas.clipRect(cell * i, 0f, cell * i + cell / 2f - r + 2 * r * fill, height.toFloat())
                canvas.drawPath(starPath, fillPaint)
                canvas.restore()
            }
        }
    }

    private fun buildStar(cx: Float, cy: Float, r: Float) {
        starPath.reset()
        for (k in 0 until 10) {
            // Ten points 36° apart, starting at the top, alternate between the outer radius and
            // 0.4 of it to form the five tips.
            val radius = if (k % 2 == 0) r else r * 0.4f
            val angle = Math.PI / 5 * k - Math.PI / 2
            val x = cx + (radius * cos(angle)).toFloat()
            val y = cy + (radius * sin(angle)).toFloat()
            if (k == 0) starPath.moveTo(x, y) else starPath.lineTo(x, y)
        }
        starPath.close()
    }
}
