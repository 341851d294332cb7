package com.tallafen.banji.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that counts up from 0 to a number, each frame formatted with the given format.
 */
class CountNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun showNumberWithAnimation(number: Int, format: String) {
        ValueAnimator.ofFloat(0f, number.toFloat()).apply {
            duration = 1000
            addUpdateListener { text = String.format(format, it.animatedValue as Float) }
            start()
        }
    }
}
