/*
 * Declares a presenter that fetches the case list from a caller-built parameter map and a view
 * callback receiving the nullable CaseListBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CaseListBean

interface CaseContract {
    interface CasePresenter:BasePresenter{
        fun getCaseList(map:Map<String,Any>)
    }

    interface CaseView<E : BasePresenter?> : BaseView<E> {
        fun successCaseList(caseListBean: CaseListBean?)
    }
}
