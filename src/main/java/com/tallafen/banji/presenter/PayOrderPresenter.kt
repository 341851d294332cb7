/*
 * Submits order payments and fetches an order's payment time and the user's wallet details,
 * forwarding each success reply from MainService to the view. Errors are left to
 * ComResultListener, and the service is created on first use.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.OrderPayBean
import com.tallafen.banji.bean.OrderPayPostBean
import com.tallafen.banji.bean.PayTimeBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.PayOrderContract
import com.tallafen.banji.netService.ComResultListener

class PayOrderPresenter(val mView: PayOrderContract.PayOrderView<*>) : PayOrderContract.PayOrderPresenter {
    private val mainService by lazy {
        MainService(mView)
    }

    override fun postOrderPay(orderPayPostBean: OrderPayPostBean) {
        mainService.postOrderPay(orderPayPostBean, object : ComResultListener<OrderPayBean>(mView) {
            override fun success(result: OrderPayBean?) {
                // The result is passed on even when null.
                mView.successPay(result)
            }
        })
    }

    override fun getPayTime(orderId: String) {
        mainService.getPayTime(orderId, object : ComResultListener<PayTimeBean>(mView) {
            override fun success(result: PayTimeBean?) {
                // A null reply or null data becomes 0, so the view always gets a number instead of
                // null.
                mView.successPayTime(result?.data ?:0)
            }
        })
    }

    override fun getWalletDetails() {
        mainService.getWalletList(object : ComResultListener<WalletInfoBean>(mView) {
            override fun success(result: WalletInfoBean?) {
                // The wallet bean reaches the view unchanged, including when it is null.
                mView.successWalletInfo(result)
            }
        })
    }
    override fun start() {

    }
}
