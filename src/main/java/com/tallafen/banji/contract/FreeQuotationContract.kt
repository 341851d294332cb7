/*
 * Submits quotation inputs as a parameter map to get a FreeQuotationPriceBean, and separately
 * sends contact details, whose success callback carries no data.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.FreeQuotationPriceBean

interface FreeQuotationContract {

    interface FreeQuotationPresenter : BasePresenter {
        fun postQuotationPrice(params: Map<String, Any>)
        fun putQuotationPeopleInfo(params: Map<String, Any>)
    }

    interface FreeQuotationView<E : BasePresenter> : BaseView<E> {
        fun successQuotationPrice(freeQuotationPriceBean: FreeQuotationPriceBean)
        fun successQuotationPeopleInfo()
    }
}
