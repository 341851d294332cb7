/*
 * Contract for recording a follow-up on one reservation. It sends the reservation id, an Int
 * followResult (the value ReserveManagerContract's list filters on) and a note, with one success
 * callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 预约管理
 */
interface ReserveWriteFollowContract {

    interface ReserveWriteFollowView<E : BasePresenter> : BaseView<E> {
        fun decorateReservationSuccess()
    }

    interface ReserveWriteFollowPresenter : BasePresenter {
        fun putDecorateReservation(reservationId: String, followResult: Int, note: String)

    }
}
