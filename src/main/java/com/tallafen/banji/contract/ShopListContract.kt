/*
 * Pairs a presenter that posts a ShopListPostBean as one request object and fetches filter options
 * by a nullable area code with a view that receives each result as a possibly null bean. Only
 * success callbacks are declared.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean

interface ShopListContract {
    interface ShopListPresenter : BasePresenter {
        fun postShopList(shopListPostBean: ShopListPostBean)
        fun getShopFilter(areaCode: String?)
    }

    interface ShopListView<E : BasePresenter> : BaseView<E> {
        fun sucessShopListData(shopListBean: ShopListBean?)
        fun sucessShopFilterData(shopFilterBean: ShopFilterBean?)
    }
}
