/*
 * Binds one OrderGoods per row of the nested goods list inside a promoted order, showing the first
 * image, the name, the sale price and the quantity.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.OrderGoods
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide

/**
 * 订单商品
 */
class OrderPromoteGoodsAdapter(context: Context?) : CommonAdapter<OrderGoods>(context) {

    override fun convert(holder: ViewHolder?, t: OrderGoods?, position: Int) {
        if (holder == null || t == null) return

        // Only the first image is loaded. A null or empty list loads an empty string, and the
        // light grey placeholder is shown instead.
        val imgUrl = if (!t.goods_image.isNullOrEmpty()) t.goods_image[0] else ""
        Glide.with(mContext)
            .load(imgUrl)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_order_promote_pic) as ImageView)
        holder.setText(R.id.tv_order_promote_shop_title, t.goods_name ?: "")
        holder.getView<TextView>(R.id.tv_order_promote_money).run {
            // A null price is shown as "0.00".
            text = StringUtil.spanMoneyFontSize(mContext, t.sale_price ?: "0.00", textSize)
        }
        // A null real_num shows "x0".
        holder.setText(R.id.tv_order_promote_num, "x" + (t.real_num ?: "0"))
    }

    override fun itemLayoutId(): Int = R.layout.item_order_promote_goods_layout

}
