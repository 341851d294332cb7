/*
 * Declares a paged order-list presenter built on BaseListPresenter and a view callback receiving
 * the OrderListBean with an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.OrderListBean

interface ChatChooseOrderContract {
    interface ChatChooseOrderPresenter: BaseListPresenter{
        fun setStoreId(storeId: String)
        /**
         * This method takes no store id, so the one given to setStoreId is the only store input
         * here.
         */
        fun getOrderList(isPage: Boolean)
    }

    interface ChatChooseOrderView<E : BasePresenter?>: BaseView<E> {
        fun orderListSuccess(orderListBean: OrderListBean,isPage: Boolean)
    }
}
