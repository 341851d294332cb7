/*
 * Loads one work place's details for the view and records a footprint for that site, each through
 * its own service call.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.WorkPlaceDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.WorkPlaceDetailsContract
import com.tallafen.banji.netService.ComResultListener

class WorkPlaceDetailsPresenter(private val mView: WorkPlaceDetailsContract.WorkPlaceDetailsView<*>) : WorkPlaceDetailsContract.WorkPlaceDetailsPresenter {
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }

    override fun getWorkPlaceDetails(siteId: String?) {
        mainService.getWorkPlaceDetails(siteId, object : ComResultListener<WorkPlaceDetailsBean>(mView) {
            override fun success(result: WorkPlaceDetailsBean?) {
                // Passed on as is, null included; siteId is nullable here and is sent unchanged.
                mView.successDetailsData(result)
            }
        })
    }

    override fun addFootPrint(siteId: String) {
        // The footprint request sends only site_id, and its success handler does nothing, so the
        // view gets no callback for it. isToast and isLoading are overridden to return false for
        // this call alone.
        val map = mapOf("site_id" to siteId)
        mainService.addFootPrintGoodsData(map, object : ComResultListener<BaseBean>(mView) {
            override fun isToast(): Boolean {
                return false
            }

            override fun isLoading(): Boolean {
                return false
            }

            override fun success(result: BaseBean) {

            }
        })
    }
}
