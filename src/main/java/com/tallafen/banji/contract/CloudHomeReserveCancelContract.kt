/*
 * Declares a presenter that loads the list of cancel reasons and cancels a reservation by id with
 * a reason string, each with its own view callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeReserveReasonBean

interface CloudHomeReserveCancelContract {

    interface CloudHomeReserveCancelPresenter:BasePresenter{
        fun getCloudHomeReserveReason()
        /**
         * cancelReason is non-null, and the matching success callback carries no data.
         */
        fun deleteCloudHomeReserve(reservationId:Int,cancelReason:String)
    }

    interface CloudHomeReserveCancelView<E : BasePresenter?>: BaseView<E> {
        fun cloudHomeReserveReasonSuccess(cloudHomeReserveReasonBean: CloudHomeReserveReasonBean)
        fun deleteCloudHomeReserveSuccess()
    }
}
