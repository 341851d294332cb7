/*
 * Contract for paying an order. The presenter fetches wallet info, posts the payment bean and asks
 * for an order's pay time. That time comes back to the view as a Long count, and the other results
 * arrive as nullable beans.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.OrderPayPostBean
import com.tallafen.banji.bean.WalletInfoBean

/**
 * 支付订单
 */
interface PayOrderContract {

    interface PayOrderView<E : BasePresenter> : BaseView<E> {
        fun successWalletInfo(walletInfoBean: WalletInfoBean?)
        fun successPay(orderPayBean: OrderPayBean?)
        fun successPayTime(timeCount: Long)
    }

    interface PayOrderPresenter : BasePresenter {
        fun getWalletDetails()
        fun postOrderPay(orderPayPostBean: OrderPayPostBean)
        /**
         * Keyed by order id; the answer arrives in successPayTime.
         */
        fun getPayTime(orderId: String)
    }
}
