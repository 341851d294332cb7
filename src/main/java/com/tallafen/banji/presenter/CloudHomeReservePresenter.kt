/*
 * Submits a reservation with caller-built parameters through a MainService created from the view
 * on first use, and tells the view when a non-null reply arrives.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveContract
import com.tallafen.banji.netService.ComResultListener

class CloudHomeReservePresenter(private val mView : CloudHomeReserveContract.CloudHomeReserveContractView<*>) : CloudHomeReserveContract.CloudHomeReservePresenter {
    private val mainService by lazy { MainService(mView) }
    override fun start() {
    }

    /**
     * The map is passed on as given, so the caller supplies every request key.
     */
    override fun postCloudHomeReserve(params: Map<String, Any>) {
        mainService.postCloudHomeReserve(
            params,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    if (result != null) {
                        mView.successCloudHomeReserve()
                    }
                }
            }
        )
    }

}
