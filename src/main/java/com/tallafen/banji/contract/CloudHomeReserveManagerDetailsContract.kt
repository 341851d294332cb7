/*
 * Declares a presenter that loads a CloudHomeReserveManagerDetailsBean for one integer
 * reservationId and a view callback receiving that bean, which is non-null.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeReserveManagerDetailsBean

interface CloudHomeReserveManagerDetailsContract {

    interface CloudHomeReserveManagerDetailsPresenter:BasePresenter{
        fun getCloudHomeReserveManagerDetails(reservationId:Int)
    }

    interface CloudHomeReserveManagerDetailsView<E : BasePresenter?>: BaseView<E> {
        fun cloudHomeReserveManagerDetailsSuccess(cloudHomeReserveManagerDetailsBean: CloudHomeReserveManagerDetailsBean)
    }
}
