/*
 * Declares a smaller presenter and view pair that carries only the shop category list and the
 * paged goods requests. getGoodsList takes the same parameters as in the shop details contract,
 * the success callbacks take nullable beans, and no failure callback is declared.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.ShopDetailsGoodsBean

interface ShopGoodsContract {
    interface ShopGoodsPresenter : BasePresenter {
        fun getShopCateList(storeId: String)
        fun getGoodsList(
            page: Int,
            storeId: String,
            cateId: Int,
            cateLevel: Int,
            position_type: String
        )
    }

    interface ShopGoodsView<E : BasePresenter> : BaseView<E> {
        fun successCateList(shopDetailsGoodsBean: ShopDetailsGoodsBean?)
        fun successGoodsList(goodsListBean: GoodsListBean?)
    }
}
