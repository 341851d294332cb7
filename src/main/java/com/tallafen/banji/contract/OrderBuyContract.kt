/*
 * Contract for the list of bought orders. The presenter loads pages filtered by an order status
 * string, and confirms or cancels orders by id. The view receives each page together with an
 * isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderListBean

/**
 * 我的订单-我购买的
 */
interface OrderBuyContract {

    interface OrderBuyView<E : BasePresenter> : BaseView<E> {
        fun getOrderBuyDataSuccess(orderListBean: OrderListBean,isPage: Boolean)
        fun putOrderConfirmSuccess()
        fun deleteOrderSuccess()
    }

    interface OrderBuyPresenter : BasePresenter {
        //获取我购买的订单列表
        fun getOrderBuyData(isPage: Boolean,order_status: String)
        /**
         * Takes no arguments, so any paging state it changes is held inside the implementing
         * presenter.
         */
        fun addPageStr()
        //确认收货
        fun putOrderConfirm(orderId: String)
        //取消订单
        fun deleteOrder(orderId: String)
    }
}
