/*
 * Lists a store's decoration cases filtered by status with paging, and changes one case's status;
 * the list callback carries an isPage flag, while the status change reports success with no data.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CaseListBean

interface DecorationCaseManagerContract {

    interface DecorationCaseManagerPresenter : BasePresenter {
        fun getDecorationCaseList(
            storeId: String,
            status: Int,
            isPage: Boolean
        )

        fun putDecorationCase(caseId: String, status: Int)
        fun addPageStr()
    }

    interface DecorationCaseManagerView<E : BasePresenter> : BaseView<E> {
        fun decorationCaseListSuccess(caseListBean: CaseListBean, isPage: Boolean)
        fun decorationCaseSuccess()
    }
}
