/*
 * Declares a parameterless fetch of style test question details and the view callback that
 * receives a non-null DecorationStyleTestBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorationStyleTestBean

interface DecorationStyleTestContract {

    interface DecorationStyleTestPresenter : BasePresenter {
        fun getQuestionDetails()
    }

    interface DecorationStyleTestView<E : BasePresenter> : BaseView<E> {
        fun questionDetailsSuccess(decorationStyleTestBean: DecorationStyleTestBean)
    }
}
