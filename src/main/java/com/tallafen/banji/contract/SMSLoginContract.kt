/*
 * Contract for logging in by SMS code over the image-code base interfaces. It takes a non-null
 * phone and code, unlike the nullable registration inputs, and succeeds with a LoginUserBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView
import com.tallafen.banji.bean.LoginUserBean

interface SMSLoginContract {

    interface SMSLoginView<E : BaseImageCodePresenter> : BaseImageCodeView<E> {
        fun smsLoginSuccess(loginUserBean: LoginUserBean)
    }

    interface SMSLoginPresenter : BaseImageCodePresenter {
        fun smsLogin(phone: String, sms_code: String)
    }
}
