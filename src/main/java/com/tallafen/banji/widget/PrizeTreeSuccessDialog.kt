/*
 * Fills the shared prize layout through PrizeSuccessDialog.bindPrize and remembers the prize type.
 * The button closes the dialog and then passes that type to the callback; nothing else cancels the
 * dialog.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog

/**
 * The red-envelope tree's result, a prize or (prizeType -1) none. Closing it hands the shown
 * prizeType to the click callback.
 */
class PrizeTreeSuccessDialog(activity: Activity) : BaseCustomDialog(activity) {

    /**
     * Stays -1 until prizeShow runs, so the callback gets -1 if the dialog is shown any other way.
     */
    private var prizeType = -1
    private var prizeTreeSuccessClick: ((Int) -> Unit)? = null

    fun prizeTreeSuccessClick(prizeTreeSuccessClick: (Int) -> Unit) {
        this.prizeTreeSuccessClick = prizeTreeSuccessClick
    }

    override fun getDialogLayout(): Int = R.layout.dialog_prize_layout

    override fun setDialogCancelable(): Boolean = false

    override fun initView() {
        findViewById<TextView>(R.id.tv_prize_sure).setOnClickListener {
            dismiss()
            prizeTreeSuccessClick?.invoke(prizeType)
        }
    }

    fun prizeShow(prizeBean: PrizeSuccessDialog.PrizeBean) {
        // Stored before binding, so the callback gets the type of the prize last shown.
        prizeType = prizeBean.prizeType
        PrizeSuccessDialog.bindPrize(this, prizeBean)
        show()
    }
}
