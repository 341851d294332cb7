/*
 * Declares two independent requests, a shop list from a nullable ShopListPostBean and shop filter
 * options for a nullable area code, each matched by its own view callback taking a nullable bean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean

interface DecorateListContract {
    interface DecorateListPresenter : BasePresenter {
        fun getShopList(shopListPostBean: ShopListPostBean?)
        fun getShopFilter(areaCode: String?)
    }

    interface DecorateListView<E : BasePresenter> : BaseView<E> {
        fun successListData(shopListBean: ShopListBean?)
        fun sucessShopFilterData(shopFilterBean: ShopFilterBean?)
    }
}
