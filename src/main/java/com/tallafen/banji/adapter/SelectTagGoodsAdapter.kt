/*
 * Binds tag goods into a list showing image, name, store name and price. When a row's add button
 * is tapped, the whole item is passed to the selectTagCallBack listener.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomeTagGoods
import com.bumptech.glide.Glide

class SelectTagGoodsAdapter(context: Context?) : CommonAdapter<CloudHomeTagGoods>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_select_tag_goods_list_layout
    }

    private var selectTagCallBack: ((CloudHomeTagGoods) -> Unit)? = null

    fun selectTagCallBack(selectTagCallBack: ((CloudHomeTagGoods) -> Unit)? = null) {
        this.selectTagCallBack = selectTagCallBack
    }


    override fun convert(holder: ViewHolder?, t: CloudHomeTagGoods?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        // A light grey colour shows while the image loads; img_list is handed to Glide unchanged.
        Glide.with(mContext).load(t.img_list).placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_item_tag_goods) as ImageView)
        holder.setText(R.id.tv_item_tag_goods_title, t.goods_name)
        holder.setText(R.id.tv_item_tag_goods_store_name, t.store_name)
        // The price gets a full-width yen sign in front; for example, a min_price of 12.5 shows as
        // ￥12.5.
        holder.setText(R.id.tv_item_tag_goods_price, "￥${t.min_price}")
        holder.setOnClickListener(R.id.tv_item_tag_goods_add_btn) {
            selectTagCallBack?.invoke(t)
        }
    }
}
