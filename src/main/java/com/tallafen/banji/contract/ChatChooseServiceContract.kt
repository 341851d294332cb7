/*
 * Declares a presenter, inheriting BaseListPresenter's list operations, that requests services for
 * a store, answered with a ShopDecorateDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopDecorateDetailsBean

interface ChatChooseServiceContract {

    interface ChatChooseServicePresenter: BaseListPresenter{
        fun getServiceList(storeId: String)
    }

    interface ChatChooseServiceView<E : BasePresenter?>: BaseView<E> {
        /**
         * This callback has no isPage flag, unlike the goods and order callbacks.
         */
        fun serviceListSuccess(shopDecorateDetailsBean: ShopDecorateDetailsBean)
    }
}
