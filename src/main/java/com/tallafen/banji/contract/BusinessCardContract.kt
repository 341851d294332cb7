/*
 * Declares a presenter that loads a business card for a store id, which may be null, and a view
 * callback receiving the nullable BusinessCardBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.BusinessCardBean

interface BusinessCardContract {
    interface BusinessCardPresenter: BasePresenter {
        fun getBusinessCard(storeId: String?)
    }

    interface BusinessCardView<E : BasePresenter?>: BaseView<E> {
        fun successCardData(businessCardBean: BusinessCardBean?)
    }
}
