/*
 * Gathers the calls behind a decorated shop's detail screen: shop info and services from parameter
 * maps, three marketing activity checks by store id, and adding or removing a collection.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.HasMarketingActivityBean
import com.tallafen.banji.bean.ShopDecorateDetailsBean

interface DecorateShopDetailsContract {
    interface DecorateShopDetailsPresenter : BasePresenter {
        fun getShopInfo(map: Map<String, Any>)
        fun getServiceList(map: Map<String, Any>)
        fun getHasEggActivity(storeId:String)
        fun getHasTreeActivity(storeId:String)
        fun getTurntableActivity(storeId:String)

        fun postCollect(map: Map<String, Any>)
        /**
         * Removal takes a collectId rather than the store id used by the activity checks.
         */
        fun deleteCollect(collectId: String)
    }

    interface DecorateShopDetailsView<E : BasePresenter> : BaseView<E> {
        fun successShopInfo(shopDecorateDetailsBean: ShopDecorateDetailsBean)
        /**
         * All three activity checks deliver the same HasMarketingActivityBean type, so each has
         * its own callback to keep the results apart.
         */
        fun hasEggActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean)
        fun hasTreeActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean)
        fun hasTurntableActivitySuccess(hasMarketingActivityBean: HasMarketingActivityBean)

        fun successCollect(collectOptionBean: CollectOptionBean?)
        fun successCancelCollect()
    }
}
