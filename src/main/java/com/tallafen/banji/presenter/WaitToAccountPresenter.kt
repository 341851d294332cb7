/*
 * Fetches a bill list with caller-built query parameters and passes the response to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.WaitToAccountContract
import com.tallafen.banji.netService.ComResultListener

class WaitToAccountPresenter(private val mView: WaitToAccountContract.WaitToAccountView<*>) : WaitToAccountContract.WaitToAccountPresenter {
    private val mainService: MainService by lazy { MainService(mView as Viewable) }
    override fun start() {

    }

    override fun getBillList(map: Map<String, Any>) {
        mainService.getBillList(map, object : ComResultListener<BillListBean>(mView) {
            override fun success(result: BillListBean?) {
                // Forwarded even when null, so successBillList must handle a null result, unlike
                // the list presenters that drop it.
                mView.successBillList(result)
            }
        })
    }
}
