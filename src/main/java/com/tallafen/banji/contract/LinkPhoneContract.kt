/*
 * Links a phone to a user: the presenter sends phone, SMS code and user id, and the view's success
 * callback receives a LoginUserBean. Both sides build on the image-code base interfaces.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView
import com.tallafen.banji.bean.LoginUserBean

/**
 * 描述:      微信绑定手机号Contract
 */
interface LinkPhoneContract {

    interface LinkPhonePresenter : BaseImageCodePresenter {
        fun postLinkPhone(phone: String, smsCode: String,userId:String)
    }

    interface LinkPhoneView<E : BaseImageCodePresenter?> : BaseImageCodeView<E> {
        fun postLinkPhoneSuccess(loginUserBean: LoginUserBean)
    }
}
