/*
 * Wraps the region picker layout in a PopupWindow that covers the whole screen over a translucent
 * black backdrop.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.tallafen.banji.R

/**
 * Full-screen popup holding the region picker layout, shown from the bottom of the screen.
 */
class RegionBottomChoosePopWindow(private val activity: Activity) : PopupWindow(activity) {

    init {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_region_choose_layout, null, false)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#A6000000")))
        // With a background drawable set, outside touches dismiss the popup. Being focusable lets
        // it receive key events such as back.
        isOutsideTouchable = true
        isFocusable = true
    }

    fun showPop(parent: View) {
        // Both offsets are zero, so the popup sits at the bottom edge of the parent's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }
}
