/*
 * Dialog for entering an order note: setGoodsContent fills the field with existing text, and the
 * confirm button rejects a blank note with a toast. Otherwise the confirm button passes the note
 * to the registered callback and dismisses. The close icon dismisses without calling the callback.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class GoodsContentDialog(context: Context) : BaseCustomDialog(context) {
    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_goods_content_layout
    }

    fun setGoodsContent(goods: String) {
        findViewById<ClearEditText>(R.id.et_goods_content).setText(goods)
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_goods_content_btn).setOnClickListener {
            if (StringUtil.isBlank(
                    findViewById<ClearEditText>(R.id.et_goods_content).text.toString()
                )
            ) {
                ToastUtils.showCenter(mContext, "请输入订单备注")
                return@setOnClickListener
            }

            // The note is passed exactly as typed, without trimming. The callback runs before
            // dismiss.
            goodsContentClick?.invoke(findViewById<ClearEditText>(R.id.et_goods_content).text.toString())
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_goods_content_close).setOnClickListener {
            dismiss()
        }
    }

    private var goodsContentClick: ((content: String) -> Unit)? = null
    /**
     * Passing null, or no argument, removes the callback, so confirm then only dismisses.
     */
    fun goodsContentCallBack(goodsContentClick: (
        (content: String) -> Unit
    )? = null) {
        this.goodsContentClick = goodsContentClick
    }
}
