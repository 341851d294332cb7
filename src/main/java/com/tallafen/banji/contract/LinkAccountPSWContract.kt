/*
 * Pairs a presenter that submits a phone and password for account linking with a view told of
 * success through a no-argument callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 描述:      账户关联密码验证接口类
 */
interface LinkAccountPSWContract {

    interface LinkAccountPSWPresenter : BasePresenter {
        fun postPSWLink(phone: String, password: String)
    }

    interface LinkAccountPSWView<E : BasePresenter?> : BaseView<E> {
        fun LinkPSWSuccess()
    }
}
