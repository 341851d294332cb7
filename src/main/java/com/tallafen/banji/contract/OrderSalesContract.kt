/*
 * Contract for the list of sold orders, shaped like the bought and promoted lists. It offers paged
 * loading by order status plus order deletion, each with its own view callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderListBean

/**
 * 我的订单-我销售的
 */
interface OrderSalesContract {

    interface OrderSalesView<E : BasePresenter> : BaseView<E> {
        fun getOrderSalesDataSuccess(orderListBean: OrderListBean, isPage: Boolean)
        fun deleteOrderSuccess()
    }

    interface OrderSalesPresenter : BasePresenter {
        //获取我销售的订单列表
        fun getOrderSalesData(isPage: Boolean,order_status: String)
        /**
         * Takes no arguments, so any page position lives inside the presenter.
         */
        fun addPageStr()
        //删除订单
        fun deleteOrder(orderId: String)
    }
}
