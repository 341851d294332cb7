/*
 * Declares a presenter that loads one case's details by a nullable schemeId and a view callback
 * receiving the nullable CaseDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CaseDetailsBean

interface CaseDetailsContract {

    interface CaseDetailsPresenter:BasePresenter{
        fun getCaseDetails(schemeId: String?)
    }

    interface CaseDetailsView<E : BasePresenter?>: BaseView<E> {
        fun successCaseDetails(caseDetailsBean: CaseDetailsBean?)
    }
}
