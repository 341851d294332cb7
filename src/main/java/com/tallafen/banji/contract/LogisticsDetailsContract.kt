/*
 * Covers order logistics: one request fetches details for an order item, another fetches relation
 * data for an order, and the view has one success callback for each.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.LogisticsDetailsBean
import com.tallafen.banji.bean.LogisticsRelationBean

/**
 * 描述:      订单物流Contract
 */
interface LogisticsDetailsContract {
    interface LogisticsDetailsPresenter : BasePresenter {
        /**
         * Needs both an order id and an order goods id, while getLogisticsRelation needs only the
         * order id.
         */
        fun getLogisticsDetails(orderId: String, orderGoodsId: String)
        fun getLogisticsRelation(orderId: String)

    }

    interface LogisticsDetailsView<E : BasePresenter?> : BaseView<E> {
        fun logisticsDetailsSuccess(logisticsDetailsBean: LogisticsDetailsBean)

        fun logisticsRelationSuccess(logisticsRelationBean: LogisticsRelationBean)
    }
}
