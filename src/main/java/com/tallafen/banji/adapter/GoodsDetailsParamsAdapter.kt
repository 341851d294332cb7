/*
 * Binds TitleValueBean rows to a title text and a content text.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.TitleValueBean
import com.bmc.banji.R

class GoodsDetailsParamsAdapter(context: Context) : CommonAdapter<TitleValueBean>(context) {

    override fun itemLayoutId() = com.tallafen.banji.R.layout.item_goods_details_params_list_lyout

    override fun convert(holder: ViewHolder?, t: TitleValueBean?, position: Int) {
        holder?.let {
            t?.let { info ->
                it.setText(R.id.tv_title, info.title)
                // Content must be a String; any other type throws ClassCastException when the row
                // is bound.
                it.setText(R.id.tv_content, info.content as String)
            }
        }
    }
}
