/*
 * Supplies the licence row layout, but convert binds nothing, so each row shows the layout as
 * inflated whatever its string is.
 */
package com.tallafen.banji.adapter

import android.content.Context

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder

class ShopDetailsLicenceAdapter (context: Context):
    CommonAdapter<String>(context) {
    override fun itemLayoutId(): Int = R.layout.item_shop_details_licence_list_layout

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {

    }
}
