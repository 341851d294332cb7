/*
 * Contract for opening a shop. One submit call takes an edit flag, and the view has separate
 * success callbacks: one for a new shop, which receives its store id, and one for an edit.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.AddressCodeBean
import com.tallafen.banji.bean.ShopOpenBean
import com.tallafen.banji.bean.ShopOpenDetails

/**
 * 开店
 */
interface OpenShopContract {

    interface OpenShopView<E : BasePresenter> : BaseView<E> {
        fun shopOpenSuccess(store_id: String)
        fun shopOpenEditSuccess()
        fun shopOpenDetailsSuccess(shopOpenDetails: ShopOpenDetails)
        fun regionCodeSuccess(addressCodeBean: AddressCodeBean)
    }

    interface OpenShopPresenter : BasePresenter {
        //提交开店
        fun postShopOpen(shopOpenBean: ShopOpenBean, isShopEdit: Boolean)
        fun getShopOpenDetails(store_id: String)
        /**
         * Takes a district string; the matching result arrives in regionCodeSuccess.
         */
        fun getRegionCode(districtStr: String)

    }
}
