/*
 * Contract for checking for an app update. The presenter takes a version id and a map of string
 * parameters, and success passes nothing back to the view.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 设置检查更新
 */
interface SetUpDateContract {

    interface SetUpDateView<E : BasePresenter> : BaseView<E> {
        fun appUpDateSuccess()
    }

    interface SetUpDatePresenter : BasePresenter {
        //检查版本更新
        fun setAppUpDate(versionsId: String, paramsMap: Map<String, String>)
    }
}
