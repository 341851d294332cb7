/*
 * Sends quotation requests from a view to MainService and reports results back through the same
 * view. Each method creates a ComResultListener bound to mView and overrides only success, so any
 * other outcome is left to the listener's base behaviour.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.FreeQuotationPriceBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.FreeQuotationContract
import com.tallafen.banji.netService.ComResultListener

class FreeQuotationPresenter(
    val mView: FreeQuotationContract.FreeQuotationView<*>
) : FreeQuotationContract.FreeQuotationPresenter {

    /**
     * This is created on the first request, so a presenter that never sends a request never builds
     * a service.
     */
    private val mainService: MainService by lazy { MainService(mView) }

    override fun start() {
    }

    override fun postQuotationPrice(params: Map<String, Any>) {
        mainService.postQuotationPrice(
            params,
            object : ComResultListener<FreeQuotationPriceBean>(mView) {
                override fun success(result: FreeQuotationPriceBean?) {
                    // A null response, or a response whose data is null, stops here: the view gets
                    // no success callback for it.
                    if (null != result && null != result.data) {
                        mView.successQuotationPrice(result)
                    }
                }

            })
    }

    override fun putQuotationPeopleInfo(params: Map<String, Any>) {
        mainService.putQuotationPeopleInfo(
            params,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    // The response body is ignored, and the view only learns that the call
                    // succeeded.
                    mView.successQuotationPeopleInfo()
                }
            })
    }
}
