/*
 * Pairs a presenter call that fetches customers for a store by page number and customer type with
 * a view callback that accepts a nullable CustomerManagerBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CustomerManagerBean

interface CustomerManagerContract {

    interface CustomerManagerPresenter : BasePresenter {
        fun getCustomerList(storeId: String, page: Int, customerType: Int)
    }

    interface CustomerManagerView<E : BasePresenter> : BaseView<E> {
        fun successCustomerListData(customerManagerBean: CustomerManagerBean?)
    }
}
