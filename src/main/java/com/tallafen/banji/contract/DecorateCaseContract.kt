/*
 * Pairs a case-list request built from an arbitrary key-value map with a view callback that
 * receives a CaseListBean which may be null.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CaseListBean

interface DecorateCaseContract {

    interface DecorateCasePresenter : BasePresenter {
        fun getCaseList(map: Map<String, Any>)
    }

    interface DecorateCaseView<E : BasePresenter> : BaseView<E> {

        fun successCaseList(caseListBean: CaseListBean?)
    }
}
