/*
 * Contract for the list of promoted orders. The presenter loads pages by order status, and the
 * view receives each OrderListBean with an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderListBean

/**
 * 我的订单-我推广的
 */
interface OrderPromoteContract {

    interface OrderPromoteView<E : BasePresenter> : BaseView<E> {
        fun orderPromoteDataSuccess(orderListBean: OrderListBean, isPage: Boolean)
    }

    interface OrderPromotePresenter : BasePresenter {
        //获取我推广的订单列表
        fun getOrderPromoteData(isPage: Boolean,order_status: String)
        /**
         * Argument-free, so any paging state it touches belongs to the implementing presenter.
         */
        fun addPageStr()
    }
}
