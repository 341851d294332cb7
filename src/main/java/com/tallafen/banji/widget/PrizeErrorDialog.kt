/*
 * A no-prize notice on the shared prize layout: show(hint) hides the image, sets the fixed title
 * and the hint, then shows the dialog. The dialog cannot be cancelled, so the button is the only
 * way to close it, and it closes before running the callback.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

/**
 * "Thanks for taking part": shows the given hint; closing it runs the click callback.
 */
class PrizeErrorDialog(activity: Activity) : BaseCustomDialog(activity) {

    private var prizeErrorClick: (() -> Unit)? = null

    fun prizeErrorClick(prizeErrorClick: () -> Unit) {
        this.prizeErrorClick = prizeErrorClick
    }

    override fun getDialogLayout(): Int = R.layout.dialog_prize_layout

    override fun setDialogCancelable(): Boolean = false

    override fun initView() {
        findViewById<TextView>(R.id.tv_prize_sure).setOnClickListener {
            dismiss()
            prizeErrorClick?.invoke()
        }
    }

    fun show(hint: String) {
        findViewById<ImageView>(R.id.iv_prize_image).visibility = View.GONE
        findViewById<TextView>(R.id.tv_prize_title).text = "谢谢参与"
        findViewById<TextView>(R.id.tv_prize_content).text = hint
        // Calls the dialog's no-argument show, not this overload.
        show()
    }
}
