package com.tallafen.banji.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose height follows the page shown: each page registers its root view with
 * setObjectForPosition, and the pager measures itself to that view's height.
 */
class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private val mObjs = HashMap<Int, View>()

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    fun setObjectForPosition(view: View, position: Int) {
        mObjs[position] = view
        if (position == currentItem) requestLayout()
    }

    /**
     * Measures the pager again, so that it takes the height of the page at position.
     */
    fun resetHeight(position: Int) {
        if (mObjs.containsKey(position)) requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        val view = mObjs[currentItem]
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            heightSpec = MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
