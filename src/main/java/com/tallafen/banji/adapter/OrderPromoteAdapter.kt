/*
 * Binds promoted orders, one per row: shop name, status, creator, creation time, three money
 * amounts, an optional refund note and a nested list of goods. The Viewable is both the context
 * source (its target activity, cast to Context) and the provider of the typeface applied to the
 * currency symbols and amounts. Each bind attaches a new OrderPromoteGoodsAdapter fed with that
 * order's goods_list.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.OrderShop
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils

/**
 * 我的推广--推广订单
 */
class OrderPromoteAdapter(val viewable: Viewable) : CommonAdapter<OrderShop>(viewable.getTargetActivity() as Context) {

    override fun convert(holder: ViewHolder?, t: OrderShop?, position: Int) {
        if (holder == null || t == null) return

        holder.setText(R.id.tv_order_promote_title, t.store_name ?: "")
        holder.setText(R.id.tv_order_status_title, StringUtil.getOrderStatusName(t.order_status))
        holder.setText(R.id.tv_order_promote_user, t.create_name ?: "")
        holder.setText(
            R.id.tv_order_promote_time,
            TimeUtils.milliseconds2String(t.ctime * 1000L, TimeUtils.ORDER_SDF)
        )
        viewable.setTypeFace(holder.getView(R.id.tv_order_promote_all_symbol) as TextView)
        viewable.setTypeFace(holder.getView(R.id.tv_order_promote_pay_symbol) as TextView)
        viewable.setTypeFace(holder.getView(R.id.tv_order_promote_bonus_symbol) as TextView)
        holder.getView<TextView>(R.id.tv_order_promote_bonus_money).run {
            // A null amount is shown as "0.00". The span is sized from the view's current
            // textSize.
            text = StringUtil.spanMoneyFontSize(mContext, t.amount_of_bonus ?: "0.00", textSize)
            viewable.setTypeFace(this)
        }
        holder.getView<TextView>(R.id.tv_order_promote_all_money).run {
            text = StringUtil.spanMoneyFontSize(mContext, t.sale_offer_amount ?: "0.00", textSize)
            viewable.setTypeFace(this)
        }
        holder.getView<TextView>(R.id.tv_order_promote_pay_money).run {
            text = StringUtil.spanMoneyFontSize(mContext, t.offer_amount ?: "0.00", textSize)
            viewable.setTypeFace(this)
        }
        // The refund note appears only for status "13" with red_status 4, 5 or 6. Every other case
        // hides it explicitly, so a recycled row does not keep an old note.
        if (t.order_status == "13") {
            holder.setVisible(R.id.tv_order_promote_refund, true)
            when (t.red_status) {
                "4" -> holder.setText(R.id.tv_order_promote_refund, "买家已申请退款")
                "5" -> holder.setText(R.id.tv_order_promote_refund, "卖家已同意退款")
                "6" -> holder.setText(R.id.tv_order_promote_refund, "卖家不同意退款 ")
                else -> holder.setVisible(R.id.tv_order_promote_refund, false)
            }
        } else {
            holder.setVisible(R.id.tv_order_promote_refund, false)
        }

        val rv = holder.getView<RecyclerView>(R.id.rv_order_promote_goods)
        //没有分割线时初始化列表
        try {
            // A RecyclerView with no decorations throws IndexOutOfBoundsException here, so the
            // catch branch repeats the setup.
            if (rv.getItemDecorationAt(0) == null) {
                rv.layoutManager = LinearLayoutManager(mContext)
                rv.isNestedScrollingEnabled = false
                rv.setHasFixedSize(true)
                rv.isFocusableInTouchMode = false
            }
        } catch (e: IndexOutOfBoundsException) {
            rv.layoutManager = LinearLayoutManager(mContext)
            rv.isNestedScrollingEnabled = false
            rv.setHasFixedSize(true)
            rv.isFocusableInTouchMode = false
        } finally {
            // A new adapter is attached on every bind, whichever branch ran.
            val rvAdapter = OrderPromoteGoodsAdapter(mContext)
            rv.adapter = rvAdapter
            rvAdapter.dataList = t.goods_list
        }

    }

    override fun itemLayoutId(): Int = R.layout.item_order_promote_layout

}
