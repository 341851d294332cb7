/*
 * Cycles through a list of strings in a TextSwitcher: each new text slides up from below while the
 * old one slides up out of view. A main-thread Handler reruns scrollRunnable every stillTime plus
 * animTime. The first startAutoScroll installs the factory and animations, and every call restarts
 * the loop; stopAutoScroll removes it. The style, line and time setters take effect only if called
 * before that first start.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.TranslateAnimation
import android.widget.TextSwitcher
import android.widget.TextView

/**
 * Shows a list of texts one at a time, each scrolling up out of view after it has stood still for
 * textStillTime, until stopAutoScroll.
 */
class VerticalScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextSwitcher(context, attrs) {

    private var textSize = 14f
    private var textGravity = 0
    private var textColor = 0xFF000000.toInt()
    private var maxLines = 1
    private var animTime = 300L
    private var stillTime = 3000L
    private val textList = ArrayList<String>()
    /**
     * Starts at -1 so that the first run shows index 0.
     */
    private var currentIndex = -1
    private val scrollHandler = Handler(Looper.getMainLooper())
    private val scrollRunnable = object : Runnable {
        override fun run() {
            if (textList.isNotEmpty()) {
                // Wraps to 0 after the last entry; with three texts the order is 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % textList.size
                setText(textList[currentIndex])
            }
            // Reposted even when the list is empty, so a list set later starts showing without
            // another start call.
            scrollHandler.postDelayed(this, stillTime + animTime)
        }
    }

    fun setTextStyle(textSize: Int, gravity: Int, textColor: Int) {
        this.textSize = textSize.toFloat()
        this.textGravity = gravity
        this.textColor = textColor
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    fun setAnimTime(animTime: Int) {
        this.animTime = animTime.toLong()
    }

    fun setTextStillTime(stillTime: Long) {
        this.stillTime = stillTime
    }

    fun setTextList(list: List<String>) {
        textList.clear()
        textList.addAll(list)
        // The next tick shows the first entry of the new list.
        currentIndex = -1
    }

    fun startAutoScroll() {
        // childCount is 0 only before setFactory has added its two views, so this setup runs once.
        if (childCount == 0) {
            setFactory {
                TextView(context).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, this@VerticalScrollTextView.textSize)
                    setTextColor(textColor)
                    gravity = textGravity
                    maxLines = this@VerticalScrollTextView.maxLines
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            // The new text moves from one parent height below to its place. The old text moves
            // from its place to one height above (0 to -1).
            inAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_PARENT, 0f).apply { duration = animTime }
            outAnimation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, -1f).apply { duration = animTime }
        }
        // Removing first keeps repeated starts from running two loops at once.
        scrollHandler.removeCallbacks(scrollRunnable)
        scrollHandler.post(scrollRunnable)
    }

    fun stopAutoScroll() {
        // Stops future ticks; the current text stays shown.
        scrollHandler.removeCallbacks(scrollRunnable)
    }
}
