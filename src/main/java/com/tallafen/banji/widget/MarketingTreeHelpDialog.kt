/*
 * Shows a help dialog with a title and body taken from helpString and description. show() writes
 * them after the base dialog appears, so they must be set before each show(). Both the button and
 * the close view only dismiss the dialog.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

class MarketingTreeHelpDialog(mContext: Context) : BaseCustomDialog(mContext) {
    override fun getDialogLayout(): Int {
        return R.layout.dialog_marketing_tree_help_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_marketing_tree_help_btn).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.view_tree_dialog_close).setOnClickListener {
            dismiss()
        }

    }

    /**
     * If it is never set, the title is written as blank.
     */
    var helpString: String = ""
    var description: String = ""
    override fun show() {
        super.show()
        findViewById<TextView>(R.id.tv_marketing_tree_help_title).text = helpString
        findViewById<TextView>(R.id.tv_marketing_tree_help_text).text = description
    }

    override fun isCustomWidth(): Boolean {
        return false
    }

    override fun getWindowWidth(): Int {
        return -1
    }
}
