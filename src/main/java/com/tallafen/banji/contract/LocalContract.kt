/*
 * Serves the nearby-shops screen: the presenter requests a banner, a shop list, shop
 * recommendations and filter options, and the view has one callback for each of the four results.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.RecommendShopBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean

/**
 * 周边界面数据层
 */
interface LocalContract {
    /**
     * Only postShopList takes a bundled ShopListPostBean; the other three requests take their
     * codes as plain strings.
     */
    interface LocalPresenter : BasePresenter {
        //轮播
        fun getBanner(adCode: String,positionType: String)

        //周边店铺列表
        fun postShopList(shopListPostBean:ShopListPostBean)

        //店铺推荐
        fun postRecommendShop(areaCode: String,position_type: String)

        //周边店铺条件筛选列表
        fun getShopFilter(areaCode: String)
    }

    interface LocalView<E : BasePresenter?> : BaseView<E> {
        /**
         * All four callbacks here take nullable beans, unlike most contracts in this package, so
         * implementations must handle a null result.
         */
        fun sucessBannersData(homeBannerBean: HomeBannerBean?)
        fun sucessShopListData(shopListBean: ShopListBean?)
        fun sucessRecommendData(recommendShopBean: RecommendShopBean?)
        fun sucessShopFilterData(shopFilterBean: ShopFilterBean?)
    }
}
