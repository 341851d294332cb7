/*
 * Shows a dialog with a warning text supplied through setLinkWarning and two controls. The confirm
 * button passes the clicked view to the callback registered with linkWarningCallBack and then
 * closes the dialog. The close icon only closes it.
 */
package com.tallafen.banji.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

@SuppressLint("ViewConstructor")
class LinkWarningDialog(context: Context) : BaseCustomDialog(context) {

    override fun getDialogLayout(): Int = R.layout.dialog_link_warning_layout

    override fun setDialogCancelable(): Boolean = false


    private var itemClick: ((Any) -> Unit)? = null

    fun linkWarningCallBack(itemClick: ((Any) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_link_warning_btn).setOnClickListener {
            // The clicked TextView is the argument, typed as Any. If no callback is registered,
            // nothing runs except the dismiss.
            itemClick?.invoke(it)
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_link_warning_close).setOnClickListener {
            dismiss()
        }


    }

    @SuppressLint("SetTextI18n")
    fun setLinkWarning(accountStr: String) {

        findViewById<TextView>(R.id.tv_link_warning).text = accountStr

    }


}
