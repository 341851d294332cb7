/*
 * Binds the new-user goods cards: gift label, name, price with the yuan prefix, first image and a
 * custom number typeface. A tapped card hands the whole goods item to the callback. itemClick is
 * read only when a card is tapped, so a callback set later through itemCallBack also applies to
 * rows that are already bound.
 */
package com.tallafen.banji.adapter

import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsListGoods
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide

class NewPeopleEnjoyAdapter(val viewable: Viewable) : CommonAdapter<GoodsListGoods>(viewable.targetActivity) {

    private var itemClick :((GoodsListGoods)->Unit) ?= null

    override fun itemLayoutId(): Int {

        return  R.layout.item_find_new_people_enjoy_layout
    }


    fun itemCallBack(itemClick: ((GoodsListGoods) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, item: GoodsListGoods?, position: Int) {
        holder?.let {
            item?.let {
                // setInVisible gets true when is_gift is 1; any other value, including 0, passes
                // false.
                holder.setInVisible(R.id.tv_enjoy_label,item.is_gift == 1)
                holder.setText(com.bmc.banji.R.id.tv_name, item.goods_name)
                val moneyTv = holder.getView<TextView>(com.bmc.banji.R.id.tv_money)
                // The R.string.yuan text and sale_price are joined first, so a price of 9.90 gives
                // that text followed by 9.90. spanMoneySize is then called on the result with 12.
                moneyTv.text = mContext.spanMoneySize(mContext.getString(R.string.yuan).plus(item.sale_price), 12)
                val imgList = item.img_list
                // With a null or empty img_list no image loads, and the view's previous
                // picture is cleared.
                if (!imgList.isNullOrEmpty()) {
                    Glide.with(mContext).load(item.img_list[0]).into(holder.getView<ImageView>(com.bmc.banji.R.id.iv_img))
                } else {
                    Glide.with(mContext).clear(holder.getView<ImageView>(com.bmc.banji.R.id.iv_img))
                }
                viewable.setTypeFace(holder.getView<TextView>(com.bmc.banji.R.id.tv_money))
                holder.itemView.setOnClickListener {
                    itemClick?.invoke(item)
                }
            }
        }
    }

}
