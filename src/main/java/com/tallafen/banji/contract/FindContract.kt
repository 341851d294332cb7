/*
 * Feeds a discovery screen: a brand list by area code and position type, three goods lists from
 * parameter maps, and filter options for a category level, each returning through its own callback
 * with a nullable bean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.HomeBrandBean

interface FindContract {
    interface FindPresenter : BasePresenter {
        /**
         * Unlike getGoodsListFilter, the area code here is an Int.
         */
        fun getBrandList(area_code: Int,positionType: String)
        fun getBigGoodsList(map: Map<String, Any>)
        fun getGuessGoodsList(map: Map<String, Any>)
        /**
         * The only request in this contract whose map is restricted to String values.
         */
        fun getNewEnjoy(map: Map<String, String>)
        fun getGoodsListFilter(cateId: Int, cate_level: Int, areaCode: String,position_type:String)
    }

    interface FindView<E : BasePresenter> : BaseView<E> {
        fun successBrandList(homeBrandBean: HomeBrandBean?)
        fun successBrandGoodsList(goodsListBean: GoodsListBean?)
        fun successGuessGoodsList(goodsListBean: GoodsListBean?)
        fun successNewEnjoy(goodsListBean: GoodsListBean?)
        fun successGoodsListFilter(goodsListFilterBean: GoodsListFilterBean?)
    }
}
