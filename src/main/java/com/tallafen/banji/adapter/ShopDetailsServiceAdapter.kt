/*
 * Shows each string as the text of tv_content. A shopType of 0 selects the type-0 row layout, and
 * any other value selects the type-1 layout.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder

class ShopDetailsServiceAdapter(context: Context, private val shopType: Int) :
    CommonAdapter<String>(context) {
    override fun itemLayoutId(): Int {
        if (shopType == 0) {
            return R.layout.item_shop_details_service_list_type_0_layout
        }
        return R.layout.item_shop_details_service_list_type_1_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        // Null items are skipped, so the row keeps its previous text.
        if (holder == null||t==null) {
            return
        }
        holder.setText(com.bmc.banji.R.id.tv_content,t)
    }
}
