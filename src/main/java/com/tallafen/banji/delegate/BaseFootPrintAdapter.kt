/*
 * Gives footprint list adapters a shared selection icon. Each bound row shows or hides the choose
 * icon according to isFootPrintManager and draws the chosen or unchosen image from the row's
 * isChoose flag. A click flips that flag and tells the listener set through footPrintItemChoose.
 * Subclasses bind the rest of the row in initView, which convert calls last.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintItemBean

abstract class BaseFootPrintAdapter<T>(context: Context) : CommonAdapter<T>(context) {
    var isFootPrintManager = false
    private var footPrintItemChoose: ((Boolean) -> Unit)? = null

    fun footPrintItemChoose(footPrintItemChoose: ((Boolean) -> Unit)?) {
        this.footPrintItemChoose = footPrintItemChoose
    }

    abstract fun initView(holder: ViewHolder?, t: T, position: Int)

    override fun convert(holder: ViewHolder?, t: T, position: Int) {
        holder?.let {
            // T must be BaseFootPrintItemBean or a subtype of it, because any other row type
            // throws ClassCastException when the row is bound.
            val item = t as BaseFootPrintItemBean
            it.setVisible(R.id.iv_foot_print_choose, isFootPrintManager)
            when {
                item.isChoose -> {
                    it.getView<ImageView>(R.id.iv_foot_print_choose)
                        .setImageResource(R.mipmap.foot_print_choose)
                }
                !item.isChoose -> {
                    it.getView<ImageView>(R.id.iv_foot_print_choose)
                        .setImageResource(R.mipmap.foot_print_un_choose)
                }
            }
            // Toggle the selection and report the new state to the listener
            it.setOnClickListener(R.id.iv_foot_print_choose) {
                item.isChoose = !item.isChoose
                footPrintItemChoose?.invoke(item.isChoose)
            }
            // initView runs after the shared icon setup, so a subclass sees the choose icon
            // already configured.
            initView(it, t, position)
        }
    }

    fun getContextCompatColor(color: Int): Int {
        return ContextCompat.getColor(mContext, color)
    }
}
