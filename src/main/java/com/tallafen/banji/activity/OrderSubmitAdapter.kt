/*
 * Binds the order-submission list, one row per ShopCarTrolley, where each row shows the store
 * name, the coupon and remark fields and a nested list of that store's goods. Every bind of an
 * outer row creates a new OrderSubmitInnerAdapter, attaches it to the row's RecyclerView and feeds
 * it goods_list, so the inner rows are rebuilt from the current data each time. The isSpike flag
 * is shared by both levels: it hides the coupon group and leaves the installation fee out of each
 * item's subtotal. Taps on the coupon and remark views are passed back through the stored lambdas
 * with the row position and its trolley.
 */
package com.tallafen.banji.activity

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ShopCarGoods
import com.tallafen.banji.bean.ShopCarTrolley
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * viewable supplies the activity used as the adapter's context and the typeface applied to the
 * price texts in the inner rows.
 */
class OrderSubmitAdapter(val viewable: Viewable): CommonAdapter<ShopCarTrolley>(viewable.targetActivity) {

    /**
     * Read during each bind, so a change only reaches rows that are bound again afterwards.
     */
    var isSpike: Boolean = false

    /**
     * Stays null until couponCallBack is called; while null, coupon taps do nothing because
     * convert invokes it with a safe call.
     */
    private var couponClick: ((position: Int, t: ShopCarTrolley) -> Unit)? = null

    fun couponCallBack(couponClick: ((position: Int, t: ShopCarTrolley) -> Unit)? = null) {
        this.couponClick = couponClick
    }

    private var remarkClick: ((position: Int, t: ShopCarTrolley) -> Unit)? = null

    fun remarkCallBack(remarkClick: ((position: Int, t: ShopCarTrolley) -> Unit)? = null) {
        this.remarkClick = remarkClick
    }

    override fun itemLayoutId(): Int = R.layout.item_order_submit_list_layout

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: ShopCarTrolley?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(com.bmc.banji.R.id.tv_shop_name, t.store_name)
            holder.setVisible(R.id.group_coupon, !isSpike)
            // The coupon text shows the amount when one is present; a blank amount restores the
            // "选择优惠券" prompt.
            if (!t.couponMoney.isNullOrBlank()) {
                val spanMoney = StringUtil.spanMoney("优惠 ¥${t.couponMoney}", 10)
                holder.setText(R.id.tv_coupon, spanMoney)
            } else {
                holder.setText(R.id.tv_coupon, "选择优惠券")
            }
            // A new inner adapter and layout manager are made on every bind, so a recycled row
            // never keeps the goods of the store it showed before.
            val orderSubmitInnerAdapter = OrderSubmitInnerAdapter(mContext)
            val recyclerView = holder.getView<RecyclerView>(com.bmc.banji.R.id.rv_list)
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            recyclerView.adapter = orderSubmitInnerAdapter
            recyclerView.setHasFixedSize(true)
            orderSubmitInnerAdapter.setDataList(t.goods_list)
            // The listeners capture this bind's position and t, so the callback receives the row
            // as it was when last bound.
            holder.setOnClickListener(R.id.tv_coupon) { couponClick?.invoke(position, t) }
            holder.setText(R.id.tv_remarks_content, t.orderRemark)
            holder.setOnClickListener(R.id.tv_remarks_content) { remarkClick?.invoke(position, t) }
        }
    }

    /**
     * Declared inner so that it can read the outer isSpike and viewable.
     */
    private inner class OrderSubmitInnerAdapter(context: Context): CommonAdapter<ShopCarGoods>(context) {

        override fun itemLayoutId(): Int = R.layout.item_order_submit_inner_list_layout

        @SuppressLint("SetTextI18n")
        override fun convert(holder: ViewHolder?, t: ShopCarGoods?, position: Int) {
            if (holder != null && t != null) {
                holder.setInVisible(R.id.tv_gift_bg, t.is_gift == 1)
                // Only the first image is loaded, and no load starts when the list is null or
                // empty.
                if (!t.img_list.isNullOrEmpty()) {
                    Glide.with(mContext).load(t.img_list[0]).into(holder.getView(com.bmc.banji.R.id.iv_img) as ImageView)
                }
                holder.setText(R.id.tv_attr, "规格：${t.specification} | 型号：${t.model}")
                holder.setText(com.bmc.banji.R.id.tv_name, t.goods_name)
                holder.setText(R.id.tv_num, t.sale_num.toString())
                holder.setText(R.id.tv_brand, "品牌：${t.brand_name}")
                holder.getView<TextView>(com.bmc.banji.R.id.tv_money)
                    .apply {
                        text = mContext.spanMoneySize(mContext.getString(R.string.yuan).plus(t.show_price), 14)
                    }.apply { viewable.setTypeFace(this) }
                // Only the value 1 means free shipping; any other value shows freight paid on
                // delivery.
                holder.setText(R.id.tv_trans_fees, if (t.free_shipping == 1) "配送费 免运费" else "配送费 运费到付")
                holder.getView<TextView>(R.id.tv_install_fees).apply {
                    // The fee is cut to two decimals rather than rounded, e.g. 12.349 becomes
                    // 12.34.
                    text = StringUtil.spanMoney("安装费合计 ${mContext.getString(R.string.yuan)}${BigDecimal.valueOf(t.total_erection).setScale(2, RoundingMode.FLOOR).toPlainString()}", 10)
                }.apply { viewable.setTypeFace(this) }
                holder.setInVisible(R.id.tv_install_fees, t.erection == 1)
                holder.setText(R.id.tv_num, "X${t.sale_num}")
                holder.getView<TextView>(R.id.tv_small_account)
                    .apply {
                        // The installation fee is added only when erection is 1 and the order is
                        // not a spike order, e.g. total_price 100.0 and total_erection 12.349 give
                        // 112.349, cut to 112.34; otherwise only total_price is shown, also cut to
                        // two decimals.
                        text = if (t.erection == 1 && !isSpike) {
                            TextUtils.concat("小计 ", StringUtil.spanMoney("${mContext.getString(R.string.yuan)}${BigDecimal.valueOf(t.total_price).add(BigDecimal.valueOf(t.total_erection)).setScale(2, RoundingMode.FLOOR).toPlainString()}", 8))
                        } else {
                            TextUtils.concat("小计 ", StringUtil.spanMoney("${mContext.getString(R.string.yuan)}${BigDecimal.valueOf(t.total_price).setScale(2, RoundingMode.FLOOR).toPlainString()}", 8))
                        }
                    }.apply { viewable.setTypeFace(this) }
            }
        }
    }
}
