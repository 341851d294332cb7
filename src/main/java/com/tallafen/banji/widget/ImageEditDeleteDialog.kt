/*
 * Confirmation dialog for deleting an image. showDeleteDialog writes the message and shows the
 * dialog; cancel only closes it, and confirm runs the callback given to setCallBack, if any,
 * before closing.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

/**
 * Asks before the current image is deleted; confirm runs the callback and closes the dialog.
 */
class ImageEditDeleteDialog(context: Context) : BaseCustomDialog(context) {

    private var callBack: (() -> Unit)? = null

    fun setCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    override fun getDialogLayout(): Int = R.layout.app_dialog_delete_layout

    override fun initView() {
        findViewById<TextView>(R.id.tv_dialog_make_sure_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_dialog_make_sure_sure).setOnClickListener {
            callBack?.invoke()
            dismiss()
        }
    }

    fun showDeleteDialog(message: String) {
        // The message view keeps its text between shows, so pass the message each time.
        findViewById<TextView>(R.id.tv_dialog_make_sure_message).text = message
        show()
    }
}
