/*
 * Supports a goods listing with category drill-down: goods from a parameter map, cart count,
 * next-level categories, adding to the cart, and filter options for a category and area.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.NextCateBean
import com.tallafen.banji.bean.ShopCarNum
import com.tallafen.banji.bean.ShopCarOptionPostBean

interface GoodsListContract {
    interface GoodsListPresenter : BasePresenter {
        fun getGoodsList(map: Map<String, Any>)
        fun getShopCarNum()
        fun getNextCate(cateId: Int, cate_level: Int)
        fun postAddShopCar(shopCarOptionPostBean: ShopCarOptionPostBean)
        /**
         * Same parameters as the Find contract's filter request, with cate_level given as an Int
         * and the area code as a String.
         */
        fun getGoodsListFilter(
            cateId: Int,
            cate_level: Int,
            areaCode: String,
            position_type: String
        )
    }

    interface GoodsListView<E : BasePresenter> : BaseView<E> {
        fun successShopCarNum(shopCarNum: ShopCarNum?)
        fun sucessNextCateData(nextCateBean: NextCateBean?)
        fun sucessGoodsListData(goodsListBean: GoodsListBean?)
        fun successAdd()
        fun successGoodsListFilter(goodsListFilterBean: GoodsListFilterBean?)
    }
}
