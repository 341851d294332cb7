/*
 * Declares a paged marketing store list request whose isPage flag is handed back in
 * marketingStoreListSuccess, so the view can tell a follow-on page from a fresh list. addPageStr
 * takes no parameters, so any paging it does lives in the presenter's own state.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.MarketingStoreListBean

interface ShopMarketContract {
    interface ShopMarketPresenter : BasePresenter {
        fun getMarketingStoreList(
            activityName: String,
            isPage: Boolean
        )
        fun addPageStr()
    }

    interface ShopMarketView<E : BasePresenter> : BaseView<E> {
        fun marketingStoreListSuccess(
            marketingStoreListBean: MarketingStoreListBean,
            isPage: Boolean
        )
    }
}
