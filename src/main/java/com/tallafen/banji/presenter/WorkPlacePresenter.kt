/*
 * Sends the caller's query map through MainService and passes the parsed WorkPlaceBean, which may
 * be null, straight to the view's successWokPlace.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.WorkPlaceBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.WorkPlaceContract
import com.tallafen.banji.netService.ComResultListener

class WorkPlacePresenter(private val mView: WorkPlaceContract.WorkPlaceView<*>) :
    WorkPlaceContract.WorkPlacePresenter {

    /**
     * Built on first use, so MainService is only created once getWorkPlace runs.
     */
    private val mainService by lazy { MainService(mView) }

    override fun getWorkPlace(map: Map<String, Any>) {
        mainService.getWorkPlace(map, object : ComResultListener<WorkPlaceBean>(mView) {
            override fun success(result: WorkPlaceBean?) {
                mView.successWokPlace(result)
            }
        })
    }

    override fun start() {

    }
}
