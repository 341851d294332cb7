/*
 * Pairs a request for a style test result, identified by a paper id and a result string, with a
 * view callback taking a nullable StyleResultBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.StyleResultBean

interface DecorationStyleResultContract {

    interface DecorationStyleResultPresenter : BasePresenter {
        fun getStyleResult(paperId: String, result: String)
    }

    interface DecorationStyleResultView<E : BasePresenter> : BaseView<E> {
        fun successData(styleResultBean: StyleResultBean?)
    }
}
