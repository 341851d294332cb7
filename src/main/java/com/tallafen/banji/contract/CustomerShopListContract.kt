/*
 * Declares a shop list request driven by a free-form parameter map plus an isPage flag, and the
 * view callback that receives the ShopListBean with the same flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopListBean

interface CustomerShopListContract {

    interface CustomerShopListPresenter : BasePresenter {
        fun postCustomerShopList(
            params: MutableMap<String, Any>,
            isPage: Boolean
        )
        fun addPageStr()
    }

    interface CustomerShopListView<E : BasePresenter> : BaseView<E> {
        fun successShopListData(shopListBean: ShopListBean,isPage: Boolean)
    }
}
