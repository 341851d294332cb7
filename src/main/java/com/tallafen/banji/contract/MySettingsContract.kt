/*
 * Pairs settings-page requests (update check, avatar url change, WeChat bind by code) with view
 * callbacks; the update result has the same shape as the main screen's.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 描述:      我的设置接口类
 */
interface MySettingsContract {
    interface MySettingsPresenter : BasePresenter {
        fun checkSelfUpData(isSetClick: Boolean)
        fun putAvatarUrl(avatarUrl: String)
        fun postBindWX(weixin_code: String)
    }

    interface MySettingsView<E : BasePresenter?> : BaseView<E> {
        fun checkSelfUpData(downloadUrl: String, message: String, forcedUpdate: Int)
        fun putAvatarUrlSuccess(avatarUrl: String)
        /**
         * Reports the bind result as a message string, not a bean.
         */
        fun bindWXSuccess(msg: String)
    }
}
