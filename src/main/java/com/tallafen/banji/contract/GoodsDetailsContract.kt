/*
 * Backs a goods detail screen: details by goods id, member level and gaId, comments, adding to the
 * cart, collecting, footprints, and setting or cancelling a spike remind.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.GoodsDetailsBean
import com.tallafen.banji.bean.ShopCarOptionPostBean

interface GoodsDetailsContract {
    interface GoodsDetailsPresenter : BasePresenter {
         /**
          * member_level is an Int passed with the goods id and gaId strings.
          */
         fun getGoodsDetails(goodsId: String, member_level: Int,gaId: String)
         fun getCommentList(map: Map<String, Any>)
         fun postAddShopCar(shopCarOptionPostBean: ShopCarOptionPostBean)
         /**
          * Collecting takes a map with nullable values and gets a nullable CollectOptionBean back,
          * while removal needs only the collectId string.
          */
         fun postCollect(map: Map<String, Any?>)
         fun deleteCollect(collectId: String)
         fun addFootPrint(goodsId: String)
        fun postSpikeRemind(map: Map<String, Any?>)
        fun putCancelRemind(map: Map<String, Any?>)
    }

    interface GoodsDetailsView<E : BasePresenter> : BaseView<E> {
        fun successGoodsDetailsData(goodsDetailsBean: GoodsDetailsBean?)
        fun successEvaluateData(evaluateListBean: EvaluateListBean?)
        fun successAddCar()
        fun successCollect(collectOptionBean: CollectOptionBean?)
        fun successCancelCollect()
        fun successRemind()
        fun successCancelRemind()
    }
}
