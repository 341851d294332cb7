/*
 * Splits the new shop-details screen into callbacks the view implements and requests its presenter
 * accepts. Every request returns Unit, so results reach the screen only through the view methods.
 * Details are fetched by store id plus latitude and longitude strings, and they have their own
 * error callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.ShopDetailsBean

/**
 * 新商铺详情
 */
interface NewShopDetailsContract {

    interface NewShopDetailsView<E : BasePresenter> : BaseView<E> {
        fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?)
        fun errorDetailsData()
        fun successCollect(collectOptionBean:CollectOptionBean?)
        fun successCancelCollect()
    }

    interface NewShopDetailsPresenter : BasePresenter {
        //获取商铺详情
        fun getShopDetails(storeId: String, latitude: String, longitude: String)
        /**
         * Takes a string-keyed map whose values may be null, so the caller decides which fields to
         * send.
         */
        fun postCollect(map: Map<String, Any?>)
        fun deleteCollect(collectId: String)
    }
}
