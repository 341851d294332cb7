/*
 * Fetches wallet details and submits a wallet option through a lazily built MainService. Unlike
 * the presenters that skip null results, both callbacks pass the result straight to the view even
 * when it is null, so the view must handle null. Failures get only ComResultListener's default
 * handling.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.bean.WalletOptionPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.RechargeContract
import com.tallafen.banji.netService.ComResultListener

class RechargePresenter(internal val mView: RechargeContract.RechargeView<*>) : RechargeContract.RechargePresenter {

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    override fun getWalletDetails() {
        mainService.getWalletList(object : ComResultListener<WalletInfoBean>(mView) {
            override fun success(result: WalletInfoBean?) {
                mView.successWalletInfo(result)
            }
        })
    }

    override fun postWalletOption(walletOptionPostBean: WalletOptionPostBean) {
        mainService.postWalletOption(walletOptionPostBean, object : ComResultListener<OrderPayBean>(mView) {
            override fun success(result: OrderPayBean?) {
                // The OrderPayBean returned for the submitted option goes to the view as is,
                // possibly null.
                mView.successWalletOption(result)
            }
        })
    }

    override fun start() {

    }
}
