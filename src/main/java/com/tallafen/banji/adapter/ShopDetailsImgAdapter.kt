/*
 * Shows image URLs, each loaded with Glide into iv_img. shopType picks the row layout: 0 selects
 * the type-0 layout and any other value selects the type-1 layout.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.bumptech.glide.Glide

class ShopDetailsImgAdapter(context: Context, private val shopType: Int) :
    CommonAdapter<String>(context) {
    override fun itemLayoutId(): Int {
        if (shopType == 0) {
            return R.layout.item_shop_details_img_list_type_0_layout
        }
        return R.layout.item_shop_details_img_list_type_1_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        // A null holder or URL skips the load.
        if (holder == null || t == null) {
            return
        }
        Glide.with(mContext).load(t).into(holder.getView(com.bmc.banji.R.id.iv_img) as ImageView)
    }
}
