/*
 * Shows category cards, each with a title, a description and an image resource. A tap reports the
 * card's position, not the item, to the callback set by shopKindCallBack. The first four cards get
 * different bordered backgrounds chosen by position.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ShopKindBean
import com.bmc.banji.R

class LocalShopKindAdapter(context: Context) : CommonAdapter<ShopKindBean>(context) {


    override fun itemLayoutId(): Int = com.tallafen.banji.R.layout.item_local_shop_kind_layout

    override fun convert(holder: ViewHolder?, t: ShopKindBean?, position: Int) {

        if (holder == null || t == null) return
        holder.setText(R.id.tv_title, t.title)
        holder.setText(R.id.tv_content, t.content)
        holder.setImageResource(R.id.iv_img, t.imgRes)

        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound, and the callback receives that
            // index.
            itemClick?.invoke(position)
        }
        // Only positions 0 to 3 get a background. Position 4 or later keeps whatever background
        // the layout or a recycled row already has.
        when (position) {
            0 -> holder.itemView.setBackgroundResource(com.tallafen.banji.R.drawable.app_bg_fff_stroke_ffe6b0_radius_8)
            1 -> holder.itemView.setBackgroundResource(com.tallafen.banji.R.drawable.app_bg_fff_stroke_ffcdc4_radius_8)
            2 -> holder.itemView.setBackgroundResource(com.tallafen.banji.R.drawable.app_bg_fff_stroke_bfdfff_radius_8)
            3 -> holder.itemView.setBackgroundResource(com.tallafen.banji.R.drawable.app_bg_fff_stroke_adff1e4_radius_8)
        }
    }

    private var itemClick: ((Int) -> Unit)? = null
    fun shopKindCallBack(
        itemClick: ((Int) -> Unit)? = null
    ) {
        this.itemClick = itemClick
    }

}
