/*
 * Shows category names in a single-column list where one row at a time is marked selected, with a
 * bold name and a driven line view, and reports taps through the callback registered with
 * leftCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ShopDetailsGoodsData

class ShopDetailsGoodsLeftAdapter (context: Context):
    CommonAdapter<ShopDetailsGoodsData>(context) {

    /**
     * Stays null until leftCallBack is called, and taps then only change the selection.
     */
    private var itemClick : ((data: ShopDetailsGoodsData) -> Unit)? = null

    //商品分类点击
    fun leftCallBack(itemClick: ((data: ShopDetailsGoodsData) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int= R.layout.item_shop_details_goods_left_layout

    override fun convert(holder: ViewHolder?, t: ShopDetailsGoodsData?, position: Int) {
        if(holder ==null||t==null){
            return
        }

        // The item's isSelect flag drives the row's selected state, the line view and the typeface
        // below, so all three follow the data rather than the view.
        holder.itemView.isSelected=t.isSelect
        holder.setInVisible(R.id.view_line,t.isSelect)
        holder.setText(com.bmc.banji.R.id.tv_content, t.cate_name)

        (holder.getView(com.bmc.banji.R.id.tv_content) as TextView).apply {
            if (t.isSelect) {
                setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
        // Clears isSelect on every item in mDatas before setting it on the tapped one, so at most
        // one stays selected. notifyDataSetChanged then rebinds every row, so the old row loses
        // its bold and line.
        holder.itemView.setOnClickListener {
            mDatas.forEach {
                it.isSelect=false
            }
            t.isSelect=true
            notifyDataSetChanged()

            itemClick?.invoke(t)
        }
    }
}
