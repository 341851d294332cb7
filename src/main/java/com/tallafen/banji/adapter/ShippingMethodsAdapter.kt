/*
 * Shows RefundCauseBean choices as a single-select list, with the icon reflecting isChoose. A tap
 * clears the previous choice, marks the tapped item and redraws the whole list.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.RefundCauseBean

class ShippingMethodsAdapter(context: Context) : CommonAdapter<RefundCauseBean>(context) {

    /**
     * Index in dataList of the current choice, or -1 before the first tap; for example, tapping
     * item 2 and then item 0 clears item 2, sets item 0 and stores 0.
     */
    var itemPosition = -1
    override fun convert(holder: ViewHolder?, t: RefundCauseBean?, position: Int) {
        if (holder != null && t != null) {
            holder.setImageResource(R.id.iv_item_shipping_methods_choose, if(t.isChoose) R.mipmap.icon_oval_yellow_select else R.mipmap.icon_oval_yellow_unselect)
            holder.setText(R.id.tv_item_shipping_methods_title, t.title)
            holder.itemView.setOnClickListener {
                if(itemPosition > -1){
                    this.dataList[itemPosition].isChoose = false
                }
                this.dataList[position].isChoose = true
                notifyDataSetChanged()
                itemPosition = position
            }
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_shipping_methods_layout
    }

}
