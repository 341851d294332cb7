/*
 * Binds one buyer order card per OrderShop row: store name, status text, order time, two money
 * amounts, up to three action buttons, a refund hint and a nested goods list. Three optional
 * callbacks carry taps out. Action buttons report the button text and the row's order, the refund
 * hint reports the order, and taps on the card or on any goods row report the order id. Each
 * convert call builds a new OrderBuyGoodsAdapter from the order's goods_list, so the nested list
 * keeps no adapter state from an earlier binding.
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
import com.tallafen.banji.utils.OrderBtnUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils

/**
 * @description 买家订单适配器
 */
class OrderBuyAdapter(val viewable: Viewable) :
    CommonAdapter<OrderShop>(viewable.getTargetActivity() as Context) {

    /**
     * Receives the tapped button's text and the order; while null, button taps do nothing.
     */
    private var orderBuyItemClick: ((String, OrderShop) -> Unit)? = null
    private var orderRadStatusItemClick: ((OrderShop) -> Unit)? = null
    private var itemClick: ((String) -> Unit)? = null
    /**
     * Scratch list shared by all bindings; it is cleared and refilled with the current holder's
     * three buttons, so it only holds the right views during one convert call.
     */
    private val btnViews = ArrayList<TextView>()

    fun orderBuyCallBack(orderBuyItemClick: ((String, OrderShop) -> Unit)?) {
        this.orderBuyItemClick = orderBuyItemClick
    }

    /**
     * 退款订单监听
     */
    fun orderRadStatusItemClick(orderRadStatusItemClick: ((OrderShop) -> Unit)?) {
        this.orderRadStatusItemClick = orderRadStatusItemClick
    }

    fun itemCallBack(itemClick: ((String) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_order_buy_layout
    }

    override fun convert(holder: ViewHolder?, t: OrderShop?, position: Int) {
        if (holder == null || t == null) {
            return
        }

        //店铺名称
        holder.setText(R.id.tv_order_buy_title, t.store_name ?: "")

        //订单状态名称
        holder.setText(R.id.tv_order_buy_status_title, StringUtil.getOrderStatusName(t.order_status))

        //下单时间
        holder.setText(R.id.tv_order_buy_time, TimeUtils.milliseconds2String(t.ctime * 1000, TimeUtils.INVITE_SDF))

        //总金额
        val tvAllMoney = holder.getView<TextView>(R.id.tv_order_buy_all_money)
        // A missing amount shows as "0.00"; the view's current text size is passed so the money
        // spans are sized against it.
        tvAllMoney.text = StringUtil.spanMoneyFontSize(mContext, t.sale_offer_amount ?: "0.00", tvAllMoney.textSize)

        //买家实付
        val tvPayMoney = holder.getView<TextView>(R.id.tv_order_buy_pay_money)
        tvPayMoney.text = StringUtil.spanMoneyFontSize(mContext, t.offer_amount ?: "0.00", tvPayMoney.textSize)

        // Applies the host's number typeface to both amounts and to their currency symbols.
        viewable.setTypeFace(tvAllMoney)
        viewable.setTypeFace(tvPayMoney)
        viewable.setTypeFace(holder.getView(R.id.tv_order_buy_all_symbol))
        viewable.setTypeFace(holder.getView(R.id.tv_order_buy_pay_symbol))

        btnViews.clear()
        btnViews.add(holder.getView(R.id.tv_order_buy_btn_one))
        btnViews.add(holder.getView(R.id.tv_order_buy_btn_two))
        btnViews.add(holder.getView(R.id.tv_order_buy_btn_three))
        // The refund_button value is set on the shared OrderBtnUtils instance before
        // setOrderBuyClickListener runs, so button setup for this row sees this order's value and
        // not the previous row's.
        OrderBtnUtils.getInstance()
            .setRefundButton(t.refund_button)
        // The listener reads the clicked view's label, so callers tell actions apart by button
        // text, and it passes dataList[position] along with it.
        OrderBtnUtils.getInstance().setOrderBuyClickListener(btnViews, t.order_status, "2") {
            orderBuyItemClick?.invoke((it as TextView).text.toString(), dataList[position])
        }

        //退款状态提示只在这几个订单状态下显示
        when (t.order_status) {
            "6", "8", "13" -> {
                holder.setVisible(R.id.tv_order_buy_refund, true)
                // Inside statuses 6, 8 and 13 the hint stays visible only for red_status 4, 5 or
                // 6; for example, status "8" with red_status "3" hides it.
                when (t.red_status) {
                    "4" -> holder.setText(R.id.tv_order_buy_refund, "买家已申请退款")
                    "6" -> holder.setText(R.id.tv_order_buy_refund, "卖家不同意退款 ")
                    "5" -> holder.setText(R.id.tv_order_buy_refund, "卖家已同意退款")
                    else -> holder.setVisible(R.id.tv_order_buy_refund, false)
                }
            }
            else -> {
                // An explicit hide is needed because a recycled holder may still show an earlier
                // order's hint.
                holder.setVisible(R.id.tv_order_buy_refund, false)
            }
        }

        holder.itemView.setOnClickListener {
            // A null order_id is reported as an empty string.
            itemClick?.invoke(t.order_id ?: "")
        }

        holder.setOnClickListener(R.id.tv_order_buy_refund) {
            orderRadStatusItemClick?.invoke(dataList[position])
        }

        //订单商品列表
        val goodsListView = holder.getView<RecyclerView>(R.id.rv_order_buy_goods)
        // Taps on goods rows ignore the row index and report this order's id, the same as tapping
        // the card.
        val goodsListItemClick: ((Int) -> Unit) = {
            itemClick?.invoke(t.order_id ?: "")
        }
        // getItemDecorationAt(0) throws IndexOutOfBoundsException when the list has no decoration,
        // and that case sets the flag just as a null result does.
        var noDecoration = false
        try {
            val decoration = goodsListView.getItemDecorationAt(0)
            if (decoration == null) {
                noDecoration = true
            }
        } catch (e: IndexOutOfBoundsException) {
            noDecoration = true
        } finally {
            // The layout setup runs only when index 0 has no decoration. Because this is a finally
            // block, the new adapter below is attached whichever way the check ended.
            if (noDecoration) {
                goodsListView.layoutManager = LinearLayoutManager(mContext)
                goodsListView.isNestedScrollingEnabled = false
                goodsListView.setHasFixedSize(true)
                goodsListView.isFocusableInTouchMode = false
            }
            // The callback is set before the data, so the first rows bound already forward taps.
            val goodsAdapter = OrderBuyGoodsAdapter(mContext)
            goodsAdapter.itemCallBack(goodsListItemClick)
            goodsListView.adapter = goodsAdapter
            goodsAdapter.dataList = t.goods_list
        }
    }

}
