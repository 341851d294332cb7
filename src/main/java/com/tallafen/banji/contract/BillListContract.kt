/*
 * Declares a presenter that fetches bills from a caller-built query map and a view callback
 * receiving the nullable BillListBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.BillListBean

interface BillListContract {

    interface BillListPresenter:BasePresenter{
        /**
         * The map is read-only here, and its keys and values are left to the caller.
         */
        fun getBillList(map: Map<String,Any>)
    }

    interface BillListView<E : BasePresenter?>: BaseView<E> {
        fun successBillList(billListBean:BillListBean?)
    }
}
