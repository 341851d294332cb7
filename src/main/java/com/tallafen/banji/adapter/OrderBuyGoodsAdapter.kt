/*
 * Binds one goods row inside a buyer order card: the first image through Glide, then name, unit
 * price, discount and quantity. A tap passes the row position to the callback set with
 * itemCallBack, and nothing happens while none is set.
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
 * @description 买家订单商品列表适配器
 */
class OrderBuyGoodsAdapter(context: Context) : CommonAdapter<OrderGoods>(context) {

    /**
     * Stays null until itemCallBack is called; OrderBuyAdapter sets it to report the order id.
     */
    private var itemClick: ((Int) -> Unit)? = null

    fun itemCallBack(itemClick: ((Int) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_order_buy_goods_layout
    }

    override fun convert(holder: ViewHolder?, t: OrderGoods?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        // Uses only the first entry. A null or empty list gives an empty string, so index 0 is
        // never read.
        val imageUrl = if (!t.goods_image.isNullOrEmpty()) {
            t.goods_image!![0]
        } else {
            ""
        }

        // The placeholder colour fills the image view while the image loads.
        Glide.with(mContext)
            .load(imageUrl)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView<ImageView>(R.id.iv_order_buy_pic))

        //商品名称
        holder.setText(R.id.tv_order_buy_shop_title, t.goods_name ?: "")

        //商品单价
        val tvGoodsMoney = holder.getView<TextView>(R.id.tv_order_buy_money)
        // A missing price or discount falls back to "0.00" before formatting.
        tvGoodsMoney.text = StringUtil.spanMoneyFontSize(mContext, t.sale_price ?: "0.00", tvGoodsMoney.textSize)

        //商品优惠
        val tvBonusMoney = holder.getView<TextView>(R.id.tv_order_buy_bonus_money)
        tvBonusMoney.text =
            StringUtil.spanMoneyFontSize(mContext, t.goods_discount ?: "0.00", tvBonusMoney.textSize)

        // The quantity gets an "x" prefix: real_num "3" shows "x3", and null shows "x0".
        holder.setText(R.id.tv_order_buy_num, "x" + (t.real_num ?: "0"))

        holder.itemView.setOnClickListener {
            itemClick?.invoke(position)
        }
    }
}
