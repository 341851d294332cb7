/*
 * Binds one goods row on the order details screen: a rounded first image, name, original and paid
 * amounts, quantity and an installation fee row. What the fee row shows depends on isSpike, which
 * the owner sets on the adapter and which is read on each bind.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsDetail
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.StringUtil
import com.bmc.banji.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @description 订单详情的商品信息Adapter
 */
class OrderDetailsGoodsAdapter(val viewable: Viewable) :
    CommonAdapter<GoodsDetail>(viewable.getTargetActivity() as Context) {

    //是否为拍品，拍品无安装费用
    var isSpike = false

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_order_details_goods_layout
    }

    override fun convert(holder: ViewHolder?, t: GoodsDetail?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        holder.setText(R.id.tv_order_details_shop_title, t.goods_name)

        // A null or empty img_list loads an empty string; the corner radius is 8dp converted to
        // pixels for this device.
        Glide.with(mContext)
            .load( t.img_list?.getOrNull(0) ?: "")
            .apply(
                RequestOptions
                    .bitmapTransform(RoundedCorners(DisplayUtils.dp2px(mContext, 8F)))
                    .placeholder(com.tallafen.banji.R.color.cl_f5f5f5)
            )
            .into(holder.getView<ImageView>(com.tallafen.banji.R.id.iv_order_details_pic))


        //商品原价
        val tvAllMoney = holder.getView<TextView>(com.tallafen.banji.R.id.tv_order_details_all_money)
        tvAllMoney.text = StringUtil.spanMoneyFontSize(mContext, t.old_total_prices ?: "0.00", tvAllMoney.textSize)
        viewable.setTypeFace(tvAllMoney)

        //实付金额
        val tvPayMoney = holder.getView<TextView>(com.tallafen.banji.R.id.tv_order_details_money)
        tvPayMoney.text = StringUtil.spanMoneyFontSize(mContext, t.sale_price ?: "0.00", tvPayMoney.textSize)

        // When isSpike is true, the fee is a fixed "0.00" and the fee row is always visible.
        if (isSpike) {
            holder.setText(com.tallafen.banji.R.id.tv_order_details_installation_money, "0.00")
            holder.setVisible(com.tallafen.banji.R.id.group_installation_money, true)
        } else {
            //安装费用，向下保留两位小数
            val d = BigDecimal.valueOf(StringUtil.checkStringBlankDouble(t.erection_price))
                .multiply(BigDecimal.valueOf(StringUtil.checkStringBlankDouble(t.real_num)))
            // The fee is erection_price times real_num, cut to two places with FLOOR rounding. For
            // example, 3.335 × 3 = 10.005 shows "10.00", and toPlainString keeps the result out of
            // exponent notation.
            holder.setText(com.tallafen.banji.R.id.tv_order_details_installation_money, d.setScale(2, RoundingMode.FLOOR).toPlainString())

            // Visibility depends only on erection_price being above zero. A positive price with
            // quantity 0 therefore shows the row with "0.00".
            holder.setVisible(
                com.tallafen.banji.R.id.group_installation_money,
                (StringUtil.checkStringBlankDouble(t.erection_price) > 0.0)
            )
        }

        viewable.setTypeFace(tvPayMoney)

        // The quantity gets an "x" prefix, and null shows "x0".
        holder.setText(com.tallafen.banji.R.id.tv_order_details_num, "x" + (t.real_num ?: "0"))
    }
}
