/*
 * Shows a confirmation dialog for deleting an account's data. The dialog cannot be cancelled. Its
 * cancel button only dismisses it, while its confirm button runs the stored callback first.
 */
package com.tallafen.banji.widget.dialog

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

class KindTipsDialog(context: Context) : BaseCustomDialog(context) {

    /**
     * Stays null until kindTipsClick is called, and then confirming only closes the dialog.
     */
    private var kindTipsClick: (() -> Unit)? = null

    fun kindTipsClick(kindTipsClick: (() -> Unit)? = null) {
        this.kindTipsClick = kindTipsClick
    }

    override fun getDialogLayout(): Int {
        return R.layout.dialog_kind_tips_layout
    }

    override fun setDialogCancelable(): Boolean {
        return false
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_dialog_kind_tips_delete).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_dialog_kind_tips_sure).setOnClickListener {
            // The callback runs before dismiss.
            kindTipsClick?.invoke()
            dismiss()
        }
    }

    /**
     * The phone number sits on its own line inside the prompt.
     */
    fun setPhone(phone: String) {
        findViewById<TextView>(R.id.tv_dialog_kind_tips_content).text =
            "您在了解账号注销风险的情况下依旧需要删除\n$phone\n账号相关的所有数据吗？"
    }
}
