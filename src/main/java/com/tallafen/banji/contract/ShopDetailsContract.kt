/*
 * Declares the presenter and view pair for a shop details screen. Every presenter method returns
 * Unit, so each request's result reaches the screen only through a view callback that takes a
 * nullable bean. Details, categories, goods, comments, collecting and coupons each have their own
 * request. errorDetailsData is the only failure callback the view declares.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.CouponListBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsGoodsBean

interface ShopDetailsContract {
    interface ShopDetailsPresenter : BasePresenter {
        fun getShopDetails(storeId: String, latitude: String, longitude: String)
        fun getShopCateList(storeId: String)
        /**
         * Goods are requested by page number together with a category id and its level, so a
         * caller paging through one category keeps cateId and cateLevel fixed while page changes.
         */
        fun getGoodsList(
            page: Int,
            storeId: String,
            cateId: Int,
            cateLevel: Int,
            position_type: String
        )

        fun getCommentList(map: Map<String, Any>)
        fun postCollect(map: Map<String, Any>)
        fun postGetCoupon(couponId: String)
        fun deleteCollect(collectId: String)
    }

    interface ShopDetailsView<E : BasePresenter> : BaseView<E> {
        fun sucessDetailsData(shopDetailsBean: ShopDetailsBean?)
        fun errorDetailsData()
        fun successCateList(shopDetailsGoodsBean: ShopDetailsGoodsBean?)
        fun successGoodsList(goodsListBean: GoodsListBean?)
        fun successEvaluateData(evaluateListBean: EvaluateListBean?)
        fun successCollect(collectOptionBean: CollectOptionBean?)
        fun successCancelCollect(): Unit
        fun successCouponList(couponListBean: CouponListBean?)
    }
}
