/*
 * Contract for resetting the login password by SMS code.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView

interface ResetPasswordContract {

    /**
     * Unlike its sibling contracts, the view is bound to this contract's own presenter type, not
     * just the base image-code presenter.
     */
    interface ResetPasswordView<E : ResetPasswordContract.ResetPasswordPresenter> :
        BaseImageCodeView<E> {
        fun onResetPSWSuccess()
    }

    interface ResetPasswordPresenter : BaseImageCodePresenter {
        fun onResetPSW(mobile: String?, sms_code: String?, password: String?)
    }
}
