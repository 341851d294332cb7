/*
 * Backs the reservation-cancel screen. One request loads the cancellation reasons and another
 * cancels a reservation. Both go through a lazily created MainService, and the view is called only
 * when the response is non-null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CloudHomeReserveReasonBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CloudHomeReserveCancelContract
import com.tallafen.banji.netService.ComResultListener

class CloudHomeReserveCancelPresenter(private val mView: CloudHomeReserveCancelContract.CloudHomeReserveCancelView<*>): CloudHomeReserveCancelContract.CloudHomeReserveCancelPresenter {

    private val mainService by lazy { MainService(mView) }

    override fun getCloudHomeReserveReason() {
        mainService.getCloudHomeReserveReason(object : ComResultListener<CloudHomeReserveReasonBean>(mView){
            override fun success(t: CloudHomeReserveReasonBean?) {
                t?.also {
                    mView.cloudHomeReserveReasonSuccess(it)
                }
            }
        })
    }

    override fun deleteCloudHomeReserve(reservationId: Int, cancelReason: String) {
        // The reservation id and the chosen reason text go in one map. On a non-null reply the
        // view is only told that the cancellation succeeded, with no response data.
        mainService.deleteCloudHomeReserve(mapOf("reservation_id" to reservationId
        ,"cancel_reason" to cancelReason),object : ComResultListener<BaseBean>(mView){
            override fun success(t: BaseBean?) {
                t?.also {
                    mView.deleteCloudHomeReserveSuccess()
                }
            }
        })
    }

    override fun start() {
    }
}
