/*
 * Contract for topping up the wallet. The presenter fetches wallet info and posts a
 * WalletOptionPostBean. The view gets both results as nullable beans, the second typed as
 * OrderPayBean, the type PayOrderContract also uses for payment results.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.bean.WalletOptionPostBean

/**
 * 充值
 */
interface RechargeContract {

    interface RechargeView<E : BasePresenter> : BaseView<E> {
        fun successWalletInfo(walletInfoBean: WalletInfoBean?)
        fun successWalletOption(orderPayBean: OrderPayBean?)
    }

    interface RechargePresenter : BasePresenter {
        fun getWalletDetails()
        fun postWalletOption(walletOptionPostBean: WalletOptionPostBean)
    }
}
