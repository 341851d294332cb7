/*
 * Contract for the merchant's refund-detail screen. It loads by order id, agrees with a
 * PostShopRefundBean as RefundAgreeContract does, or refuses by refund id plus order id. Only
 * agreeing declares an error callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.PostShopRefundBean
import com.tallafen.banji.bean.RefundDetailBean

/**
 * 商家退款详情
 */
interface RefundDetailsContract {

    interface RefundDetailsView<E : BasePresenter> : BaseView<E> {
        fun getOrderRefundSuccess(refundDetailBean: RefundDetailBean)
        fun putOrderRefundSuccess()
        fun putOrderRefundError()
        fun deleteOrderRefundSuccess()

    }

    /**
     * Refusal needs both ids, while loading needs only the order id.
     */
    interface RefundDetailsPresenter : BasePresenter {
        //获取商家退款详情信息
        fun getOrderRefund(order_id: String)
        //商家同意
        fun putOrderRefund(postShopRefundBean: PostShopRefundBean)
        //拒绝
        fun deleteOrderRefund(id: String, order_id: String)
    }
}
