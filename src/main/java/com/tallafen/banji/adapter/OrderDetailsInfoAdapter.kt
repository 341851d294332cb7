/*
 * Binds one title/content line of the order details list and styles it by its title. orderType is
 * fixed at construction and picks which titles get the currency symbol and bold content. "2" and
 * "1" share four titles, and "1" adds 入账金额 and 推广奖金. Each branch sets both the symbol and the bold
 * flag, so a recycled row does not keep the previous row's style.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.OrderDetailsInfo

/**
 * @description 订单详情适配器
 */
class OrderDetailsInfoAdapter(val viewable: Viewable, private val orderType: String) :
    CommonAdapter<OrderDetailsInfo>(viewable.getTargetActivity() as Context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_order_details_info_layout
    }

    override fun convert(holder: ViewHolder?, t: OrderDetailsInfo?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        holder.setText(R.id.tv_order_details_info_title, t.orderTitle)

        holder.setText(R.id.tv_order_details_info_content, t.orderContent)

        //判断需要用数字字体的地方
        if (t.orderTitle != null
            && (t.orderTitle!!.contains("金额")
            || t.orderTitle!!.contains("优惠"))
        ) {
            // Titles containing 金额 or 优惠 get the number typeface; a null title takes the default
            // branch.
            viewable.setTypeFace(holder.getView(R.id.tv_order_details_info_content))
        } else {
            // Resetting to the default keeps a recycled view from showing the number typeface on a
            // plain row.
            holder.getView<TextView>(R.id.tv_order_details_info_content).typeface = Typeface.DEFAULT
        }

        // Titles match only on exact text. For an orderType other than "1" or "2", neither branch
        // runs, so the symbol and the bold flag stay as the layout or an earlier binding left
        // them.
        if (orderType == "2") {
            when (t.orderTitle) {
                "优惠券优惠",
                "会员优惠",
                "实付金额",
                "订单总额" -> {
                    holder.setVisible(R.id.tv_order_details_info_symbol, true)
                    // isFakeBoldText draws strokes heavier on the current typeface, so it works
                    // together with the number typeface set above.
                    holder.getView<TextView>(R.id.tv_order_details_info_content).paint.isFakeBoldText =
                        true
                }
                else -> {
                    holder.setVisible(R.id.tv_order_details_info_symbol, false)
                    holder.getView<TextView>(R.id.tv_order_details_info_content).paint.isFakeBoldText =
                        false
                }
            }
        } else if (orderType == "1") {
            when (t.orderTitle) {
                "优惠券优惠",
                "入账金额",
                "会员优惠",
                "推广奖金",
                "实付金额",
                "订单总额" -> {
                    holder.setVisible(R.id.tv_order_details_info_symbol, true)
                    holder.getView<TextView>(R.id.tv_order_details_info_content).paint.isFakeBoldText =
                        true
                }
                else -> {
                    holder.setVisible(R.id.tv_order_details_info_symbol, false)
                    holder.getView<TextView>(R.id.tv_order_details_info_content).paint.isFakeBoldText =
                        false
                }
            }

        }
    }
}
