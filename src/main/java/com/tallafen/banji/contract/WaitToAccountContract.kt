/*
 * Declares a single bill list request that takes a loosely typed parameter map. One callback
 * answers it with a BillListBean that may be null, so the view must handle a missing result.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.BillListBean

interface WaitToAccountContract {
    interface WaitToAccountPresenter : BasePresenter {
        fun getBillList(
            map: Map<String, Any>
        )
    }

    interface WaitToAccountView<E : BasePresenter> : BaseView<E> {
        fun successBillList(
            billListBean: BillListBean?
        )
    }
}
