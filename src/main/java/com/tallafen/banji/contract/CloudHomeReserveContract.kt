/*
 * Declares a presenter that submits a reservation from a parameter map and a view callback that
 * carries no data.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface CloudHomeReserveContract {

    interface CloudHomeReservePresenter:BasePresenter{
        fun postCloudHomeReserve( params: Map<String, Any>)
    }

    interface CloudHomeReserveContractView<E : BasePresenter?>: BaseView<E> {
        fun successCloudHomeReserve()
    }
}
