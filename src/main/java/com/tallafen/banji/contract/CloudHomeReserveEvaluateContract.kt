/*
 * Declares a presenter that submits an evaluation for a reservation and loads a set of evaluation
 * strings, each answered by a separate view callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeEvaluateStringsBean

interface CloudHomeReserveEvaluateContract {

    interface CloudHomeReserveEvaluatePresenter:BasePresenter{
        /**
         * The score is passed as a String, not a number, so callers format it before the call.
         */
        fun postCloudHomeReserveEvaluate(reservationId:Int,evaluationScore:String,evaluationTxt:String)
        fun getCloudHomeReserveEvaluate()
    }

    interface CloudHomeReserveEvaluateView<E : BasePresenter?>: BaseView<E> {
        fun cloudHomeReserveEvaluateSuccess()
        fun cloudHomeReserveEvaluateListSuccess(cloudHomeEvaluateStringsBean: CloudHomeEvaluateStringsBean)
    }
}
