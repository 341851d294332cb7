/*
 * Contract for one order's detail screen. The presenter fetches details by order id and confirms
 * receipt or cancels the order. Each outcome has its own view callback, and no failure callback is
 * declared here.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderDetailsBean

/**
 * 订单详情
 */
interface OrderDetailsContract {

    interface OrderDetailsView<E : BasePresenter> : BaseView<E> {
        fun orderDetailsSuccess(orderDetailsBean: OrderDetailsBean)
        fun putOrderConfirmSuccess()
        fun deleteOrderSuccess()
    }

    interface OrderDetailsPresenter : BasePresenter {
        //获取订单详情
        fun getOrderDetails(order_id: String)
        //确认收货
        fun putOrderConfirm(orderId: String)
        //取消订单
        fun deleteOrder(orderId: String)
    }
}
