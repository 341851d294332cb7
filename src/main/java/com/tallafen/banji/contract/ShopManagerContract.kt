/*
 * Declares one request, which fetches shop details by store id alone, without a latitude or
 * longitude. A single view callback answers it with a nullable bean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopDetailsBean

interface ShopManagerContract {

    interface ShopManagerPresenter : BasePresenter {
        fun getShopDetails(storeId: String)
    }

    interface ShopManagerView<E : BasePresenter> : BaseView<E> {
        fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?)
    }

}
