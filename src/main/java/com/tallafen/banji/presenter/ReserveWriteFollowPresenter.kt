/*
 * Sends a follow-up note for one decoration reservation and tells the view when the server accepts
 * it.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ReserveWriteFollowContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 添加跟进信息界面Presenter
 */
class ReserveWriteFollowPresenter(private val mView: ReserveWriteFollowContract.ReserveWriteFollowView<*>)
    : ReserveWriteFollowContract.ReserveWriteFollowPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }

    override fun putDecorateReservation(reservationId: String, followResult: Int, note: String) {
        // The action field is always write, while the reservation id, follow-up result and note
        // are passed through unchanged.
        val map = mapOf("reservation_id" to reservationId, "follow_result" to followResult, "action" to "write", "note" to note)
        mainService.putDecorateReservation(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                // Runs for any success, even a null body.
                mView.decorateReservationSuccess()
            }
        })
    }


}
