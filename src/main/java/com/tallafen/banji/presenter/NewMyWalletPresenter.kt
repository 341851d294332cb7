/*
 * Loads wallet details and the bill list through MainService and hands each parsed bean to the
 * view unchanged, even when it is null. The two requests do not depend on each other, so the view
 * may receive their results in either order.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.bean.WalletInfoBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.NewMyWalletContract
import com.tallafen.banji.netService.ComResultListener

class NewMyWalletPresenter(private val mView: NewMyWalletContract.NewMyWalletView<*>) :
        NewMyWalletContract.NewMyWalletPresenter {
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun getWalletDetails() {
        mainService.getWalletList(object : ComResultListener<WalletInfoBean>(mView as Viewable) {
            override fun success(result: WalletInfoBean?) {
                mView.successWalletInfo(result)
            }
        })
    }

    override fun getBillList(map: Map<String, Any?>) {
        // The map is forwarded untouched, and this presenter adds no keys of its own.
        mainService.getBillList(map, object : ComResultListener<BillListBean>(mView as Viewable) {
            override fun success(result: BillListBean?) {
                mView.successBillList(result)
            }
        })
    }


    override fun start() {
    }
}
