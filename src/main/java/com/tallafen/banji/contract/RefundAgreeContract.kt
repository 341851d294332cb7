/*
 * Contract for a merchant agreeing to a refund: one request carries a PostShopRefundBean and has
 * both success and error callbacks.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.PostShopRefundBean

/**
 * 商家同意退款
 */
interface RefundAgreeContract {

    /**
     * Unlike its sibling contracts, the type parameter bound here allows a nullable presenter
     * type.
     */
    interface RefundAgreeView<E : BasePresenter?> : BaseView<E> {
        fun putOrderRefundSuccess()
        fun putOrderRefundError()
    }

    interface RefundAgreePresenter : BasePresenter {
        //商家同意
        fun putOrderRefund(postShopRefundBean: PostShopRefundBean)
    }
}
