/*
 * Loads one reservation's details by id through a lazily created MainService and passes the
 * non-null response to the view. start does nothing, so getCloudHomeReserveDetails must be called
 * explicitly.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CloudHomeReserveDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveDetailsContract
import com.tallafen.banji.netService.ComResultListener

class CloudHomeReserveDetailsPresenter(private val mView: CloudHomeReserveDetailsContract.CloudHomeReserveDetailsView<*>
): CloudHomeReserveDetailsContract.CloudHomeReserveDetailsPresenter {
    private val mainService by lazy { MainService(mView) }

    override fun getCloudHomeReserveDetails(reservationId: Int) {
        mainService.getCloudHomeReserveDetails(reservationId,object : ComResultListener<CloudHomeReserveDetailsBean>(mView){
            override fun success(t: CloudHomeReserveDetailsBean?) {
                // A null response is dropped without a callback, so the view hears nothing in that
                // case.
                t?.also {
                    mView.cloudHomeReserveDetailsSuccess(it)
                }
            }
        })
    }


    override fun start() {
    }
}
