/*
 * Binds the wallet's rows of title and amount, drawing the amount in the typeface supplied by the
 * Viewable. A row tap is reported by its position through the callback set with itemCallBack.
 */
package com.tallafen.banji.adapter

import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.TitleValueBean

class MyWalletAdapter(val viewable: Viewable) : CommonAdapter<TitleValueBean>(viewable.targetActivity) {

    private var itemClick : ((Int)->Unit) ?= null
    override fun itemLayoutId(): Int {
        return  R.layout.item_my_wallet_list_layout
    }

    //Unit  :该函数无返回值
    fun itemCallBack(itemClick : ((Int)->Unit) ?= null ){
        this.itemClick = itemClick// 将接口回调传值赋值过来
    }
    override fun convert(p0: ViewHolder?, item: TitleValueBean?, position: Int) {
        p0?.let {
            item?.let {
                val content = item.content ?: "0.00"
                p0.setText(R.id.tv_num,content.toString() )
                viewable.setTypeFace(p0.getView<TextView>(R.id.tv_num) )
                p0.setText(com.bmc.banji.R.id.tv_name,item.title)
                // Row behaviour is tied to fixed positions: setInVisible gets true for the arrow
                // at positions 1 and 2, and for the divider at every position except 2 and 5, so
                // the layout depends on the order the caller supplies.
                p0.setInVisible(R.id.iv_right,  1 == position || 2 == position)

                p0.itemView.setOnClickListener {
                    itemClick?.invoke(position)
                }
                p0.setInVisible(R.id.view_line,position != 2 && position != 5 )
            }
        }
    }
}
