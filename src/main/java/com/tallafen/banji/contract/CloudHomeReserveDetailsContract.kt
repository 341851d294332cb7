/*
 * Declares a presenter that loads one reservation by integer reservationId and a view callback
 * receiving the non-null CloudHomeReserveDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeReserveDetailsBean

interface CloudHomeReserveDetailsContract {

    interface CloudHomeReserveDetailsPresenter:BasePresenter{
        fun getCloudHomeReserveDetails(reservationId:Int)
    }

    interface CloudHomeReserveDetailsView<E : BasePresenter?>: BaseView<E> {
        fun cloudHomeReserveDetailsSuccess(cloudHomeReserveDetailsBean: CloudHomeReserveDetailsBean)
    }
}
