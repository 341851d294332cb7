/*
 * Pairs a presenter that submits a phone and SMS code for account linking with a view; both extend
 * the image-code base types, not the plain base types the password route uses.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BaseImageCodePresenter
import com.tallafen.banji.base.BaseImageCodeView

/**
 * 描述:      账户关联短信验证接口类
 */
interface LinkAccountSMSContract {

    interface LinkAccountSMSPresenter : BaseImageCodePresenter {
        fun postLinkSMS(phone: String, smsCode: String)
    }

    interface LinkAccountSMSView<E : BaseImageCodePresenter?> : BaseImageCodeView<E> {
        fun linkSMSSuccess()
    }
}
