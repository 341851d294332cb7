/*
 * Shows a help dialog whose title and body come from helpString and description. It closes when
 * its single button is tapped.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

class MarketingHelpDialog(mContext: Context) : BaseCustomDialog(mContext) {

    override fun getDialogLayout() = R.layout.dialog_marketing_help_layout

    override fun isCustomWidth(): Boolean? = false

    override fun getWindowWidth(): Int = FrameLayout.LayoutParams.MATCH_PARENT

    var helpString = ""

    var description = ""

    override fun initView() {
        findViewById<TextView>(R.id.tv_marketing_help_btn)
            .setOnClickListener {
                dismiss()
            }
    }

    /**
     * The text is copied from the fields each time show runs, so set helpString and description
     * before calling show. Changes made while the dialog is open are not picked up.
     */
    override fun show() {
        super.show()

        findViewById<TextView>(R.id.tv_marketing_help_title).text = helpString
        findViewById<TextView>(R.id.tv_marketing_help_text).text = description

    }
}
