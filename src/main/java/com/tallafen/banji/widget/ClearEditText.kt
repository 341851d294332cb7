/*
 * Takes the end compound drawable at construction and shows it in the right slot only while the
 * field is focused and non-empty, updating on focus changes and on each text change. An up touch
 * inside that drawable's strip empties the text.
 */
package com.tallafen.banji.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText whose end drawable, shown while it has focus and text, clears the text when tapped.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {

    /**
     * Uses the relative end slot first, else the absolute right slot; null when the layout sets
     * neither, and then no icon is ever shown.
     */
    private val clearDrawable: Drawable? = compoundDrawablesRelative[2] ?: compoundDrawables[2]

    init {
        // setCompoundDrawables uses the drawable's own bounds, so without this it would draw at
        // zero size.
        clearDrawable?.setBounds(0, 0, clearDrawable.intrinsicWidth, clearDrawable.intrinsicHeight)
        setClearIconVisible(false)
        addTextChangedListener(this)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        setClearIconVisible(focused && !text.isNullOrEmpty())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && clearDrawable != null && compoundDrawables[2] != null) {
            // The strip between the drawable's left edge and the right padding: width 300,
            // paddingRight 10 and totalPaddingRight 42 accept x from 258 to 290.
            if (event.x >= width - totalPaddingRight && event.x <= width - paddingRight) {
                // Emptying the text fires onTextChanged, which hides the icon.
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setClearIconVisible(visible: Boolean) {
        val drawables = compoundDrawables
        setCompoundDrawables(drawables[0], drawables[1], if (visible) clearDrawable else null, drawables[3])
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (hasFocus()) setClearIconVisible(!s.isNullOrEmpty())
    }

    override fun afterTextChanged(s: Editable?) {}
}
