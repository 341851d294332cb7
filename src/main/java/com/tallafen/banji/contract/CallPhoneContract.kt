/*
 * Declares a presenter that posts a mobile number with latitude and longitude, answered by a view
 * callback that carries no data.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

interface CallPhoneContract {

    interface CallPhonePresenter:BasePresenter{
        /**
         * The coordinates are Strings, so any formatting is the caller's job.
         */
        fun postCallPhone(mobile: String,latitude:String,longitude: String,)
    }

    interface CallPhoneView<E : BasePresenter?>: BaseView<E> {
        fun postCallPhoneSuccess()
    }
}
