/*
 * Requests the bill list with a parameter map built by the caller and hands the result to the
 * view, through a MainService created lazily from the view as Viewable.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BillListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.BillListContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 类描述：账单记录列表 </br>
 */
class BillListPresenter(val mView: BillListContract.BillListView<*>) : BillListContract.BillListPresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun getBillList(map: Map<String, Any>) {
        // The map is forwarded unchanged, because this presenter adds no paging or other keys.
        mainService.getBillList(map, object : ComResultListener<BillListBean>(mView as Viewable) {
            override fun success(result: BillListBean) {
                mView.successBillList(result)
            }

        })
    }

    override fun start() {
    }

}
