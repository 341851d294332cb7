/*
 * Declares a presenter that fetches one bill's details by wallet-details id and a view callback
 * receiving the BillDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.BillDetailsBean

interface BillDetailsContract {

    interface BillDetailsPresenter:BasePresenter{
        /**
         * Both the id and the resulting bean are nullable, so each side must handle null.
         */
        fun getBillDetails(walletDetailsId: String?)
    }

    interface BillDetailsView<E : BasePresenter?>: BaseView<E> {
        fun successBillDetailsBean(billDetailsBean:BillDetailsBean?)
    }
}
