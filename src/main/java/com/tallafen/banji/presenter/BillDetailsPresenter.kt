/*
 * Loads one bill record's details by its wallet detail id and passes them to the view. The
 * MainService is built on the first request from the view cast to Viewable.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BillDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.BillDetailsContract
import com.tallafen.banji.netService.ComResultListener

/**
 *  账单记录 详情 Presenter
 */
class BillDetailsPresenter(val mView: BillDetailsContract.BillDetailsView<*>) :
    BillDetailsContract.BillDetailsPresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun getBillDetails(walletDetailsId: String?) {
        // The nullable id is forwarded unchecked, and only the success callback is overridden.
        mainService.getBillDetails(walletDetailsId,object : ComResultListener<BillDetailsBean>(
            mView as Viewable
        ) {
            override fun success(result: BillDetailsBean) {
                mView.successBillDetailsBean(result)
            }
        })
    }

    override fun start() {
    }
}
