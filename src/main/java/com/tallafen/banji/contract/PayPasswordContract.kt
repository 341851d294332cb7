/*
 * Contract for setting a payment password over the image-code base interfaces. It takes a mobile
 * number, SMS code, password and repeated password, all nullable, so any checking falls to the
 * implementer.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView

/**
 * 支付密码
 */
interface PayPasswordContract {

    interface PayPasswordView<E : BaseImageCodePresenter> : BaseImageCodeView<E> {
        fun payPasswordSuccess()
    }

    interface PayPasswordPresenter : BaseImageCodePresenter {
        //用户设置支付密码
        fun postPayPassword(mobile: String?, sms_code: String?, password: String?, re_password: String?)
    }
}
