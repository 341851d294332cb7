/*
 * Non-cancelable dialog shown after an account link succeeds. setAccountPhone renders a message
 * with the phone number coloured through an HTML font tag. The button passes the clicked view to
 * the registered callback and then dismisses.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.text.Html
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

class LinkAccountSuccessDialog(context: Context) : BaseCustomDialog(context) {
    override fun getDialogLayout(): Int {
        return R.layout.dialog_link_account_success_layout
    }

    /**
     * Reports the dialog as not cancelable to the base class. That leaves the button's dismiss as
     * the exit this class provides.
     */
    override fun setDialogCancelable(): Boolean {
        return false
    }

    fun setAccountPhone(accountPhone: String) {
        findViewById<TextView>(R.id.tv_link_account_success_help).text = Html.fromHtml(
            "关联成功，请使用“<font color=#fa6400>${accountPhone}</font>”重新登录"
        )
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_link_account_btn).setOnClickListener {
            // The callback receives the clicked button view as its argument.
            itemClick?.invoke(it)
            dismiss()
        }
    }

    private var itemClick: ((
        item: Any
    ) -> Unit)? = null

    fun linkAccountSuccessCallBack(itemClick: (
        (
        item: Any
    ) -> Unit
    )?) {
        this@LinkAccountSuccessDialog.itemClick = itemClick
    }
}
