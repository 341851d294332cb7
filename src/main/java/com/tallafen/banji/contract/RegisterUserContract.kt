/*
 * Contract for signing up over the image-code base interfaces. Registration takes a mobile number,
 * SMS code, password and invitation code, all nullable, and success delivers a LoginUserBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView
import com.tallafen.banji.bean.LoginUserBean

interface RegisterUserContract {

    interface RegisterUserView<E : BaseImageCodePresenter> : BaseImageCodeView<E> {
        fun onRegisterUserSuccess(loginUserBean: LoginUserBean)
    }

    interface RegisterUserPresenter : BaseImageCodePresenter {
        fun onRegisterUser(mobile: String?, sms_code: String?, password: String?, invitation_code: String?)
    }
}
