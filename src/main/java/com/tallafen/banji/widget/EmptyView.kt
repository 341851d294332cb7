/*
 * A vertically centered placeholder that inflates an icon-and-text layout into itself. Callers set
 * the image's size in dp and the message's text, color resource and sp size.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.utils.DisplayUtils

class EmptyView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defstyle: Int = 0) :
    LinearLayout(context, attributeSet, defstyle) {
    private val icon: ImageView
    private val title: TextView
    private lateinit var mContext: Context

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true)
        icon = findViewById(R.id.empty_icon)
        title = findViewById(R.id.empty_text)
        mContext = context
    }

    fun setIcon(iconRes: Int) {
        // The default image size is 186 by 115 dp.
        setIconAndWH(iconRes, 186F, 115F)
    }

    /**
     * Converts both sizes from dp to pixels with DisplayUtils and writes them into the icon's
     * existing layout params before setting the image.
     */
    fun setIconAndWH(iconRes: Int, width: Float, height: Float) {
        val param = icon.layoutParams
        param.height = DisplayUtils.dp2px(mContext, height)
        param.width = DisplayUtils.dp2px(mContext, width)
        icon.setImageResource(iconRes)
    }

    /**
     * The text is hidden when TextUtils.isDigitsOnly accepts it, so "404" is hidden while "No
     * data" shows. The color is a resource id resolved through ContextCompat, and the size is in
     * sp.
     */
    fun setTitle(text: String, textColor:Int = R.color.cl_999999,textSize:Float = 11f ) {
        title.text = text
        title.visibility = if (TextUtils.isDigitsOnly(text)) View.GONE else View.VISIBLE
        title.setTextColor(ContextCompat.getColor(mContext,textColor))
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize)
    }
}
