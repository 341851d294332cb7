/*
 * Contract for requesting a refund: a single PostRefundBean post whose only declared outcome is
 * orderRefundSuccess.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.PostRefundBean

/**
 * 申请退款
 */
interface RefundRequestContract {

    interface RefundRequestView<E : BasePresenter> : BaseView<E> {
        fun orderRefundSuccess()
    }

    interface RefundRequestPresenter : BasePresenter {

        fun postOrderRefund(postRefundBean: PostRefundBean)
    }
}
