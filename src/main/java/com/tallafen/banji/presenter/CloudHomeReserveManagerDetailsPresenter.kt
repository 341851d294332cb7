/*
 * Fetches the management details of one reservation by its id and passes them to the view, through
 * a MainService created from the view on first use.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CloudHomeReserveManagerDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveManagerDetailsContract
import com.tallafen.banji.netService.ComResultListener

class CloudHomeReserveManagerDetailsPresenter(private val mView : CloudHomeReserveManagerDetailsContract.CloudHomeReserveManagerDetailsView<*>) : CloudHomeReserveManagerDetailsContract.CloudHomeReserveManagerDetailsPresenter{

    private val mainService by lazy { MainService(mView) }
    override fun start() {
    }


    /**
     * 云家园预约管理-详情
     */
    override fun getCloudHomeReserveManagerDetails(reservationId: Int) {
        // The id goes to the service as a plain argument rather than in a parameter map.
        mainService.getCloudHomeReserveManagerDetails(
            reservationId,
            object : ComResultListener<CloudHomeReserveManagerDetailsBean>(mView) {
                override fun success(result: CloudHomeReserveManagerDetailsBean?) {
                    // A null result is dropped, so the view gets no details callback for that
                    // request.
                    if (result != null) {
                        mView.cloudHomeReserveManagerDetailsSuccess(result)
                    }
                }
            }
        )
    }
}
