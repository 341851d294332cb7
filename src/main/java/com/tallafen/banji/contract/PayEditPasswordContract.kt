/*
 * Contract for changing the payment password. It builds on the image-code base interfaces, so the
 * view and presenter inherit whatever members those declare.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView

/**
 * 修改支付密码
 */
interface PayEditPasswordContract {

    interface PayEditPasswordView<E : BaseImageCodePresenter> : BaseImageCodeView<E> {
        fun payPasswordSuccess()
    }

    /**
     * Takes the new password with the mobile number and SMS code, all nullable.
     */
    interface PayEditPasswordPresenter : BaseImageCodePresenter {
        //用户设置支付密码
        fun postPayPassword(mobile: String?, sms_code: String?, newPassword: String?)
    }
}
