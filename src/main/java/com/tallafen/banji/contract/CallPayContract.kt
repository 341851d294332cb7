/*
 * Declares two calls, one fetching CallPhoneInfoBean and one submitting a payment with a card
 * number and password string; the payment callback carries no data, so success is signalled by the
 * call alone.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CallPhoneInfoBean

interface CallPayContract {

    interface CallPayPresenter:BasePresenter{
        fun getCallPhoneInfo()
        fun postCallPhonePay(cardNo: String,pwdStr:String)
    }

    interface CallPayView<E : BasePresenter?>: BaseView<E> {
        fun callPhoneInfoSuccess(callPhoneInfoBean:CallPhoneInfoBean)
        fun callPhonePaySuccess()
    }
}
