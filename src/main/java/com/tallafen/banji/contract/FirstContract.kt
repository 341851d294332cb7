/*
 * Drives a home screen: banner, activity, category, brand, sec-kill goods, news, nearby shop and
 * goods list requests, most keyed by an area code and position type, plus saving the user's area
 * code.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeBrandBean
import com.tallafen.banji.bean.HomeCateBean
import com.tallafen.banji.bean.HomeGoodsBean
import com.tallafen.banji.bean.HomeSecKillGoodsBean
import com.tallafen.banji.bean.HomeShopBean

interface FirstContract {

    interface FirstPresenter : BasePresenter {

        fun getHomeBannerData(adCode: String,position_type: String)
        fun getHomeActivityData(adCode: String,position_type: String)
        fun getHomeCateList(position_type: String)
        fun getHomeBrandList(adCode: String,position_type: String)
        fun getSecKillGoods(adCode: String,position_type: String)
        fun getHomeNewsData(adCode: String, position_type: String)
        /**
         * Latitude and longitude are passed as Strings alongside the area code.
         */
        fun postHomeShopList(adCode: String, latitude: String,longitude: String,positionType: String)
        /**
         * Only the goods list is paged; imageWidth is passed as a String with the area code.
         */
        fun getHomeGoodsList(adCode: String, imageWidth: String,isPage:Boolean, positionType: String)
        fun putUserAdCode(adCode: String)
        fun addPageStr()
    }

    interface FirstView<E : BasePresenter> : BaseView<E> {
        /**
         * Banner, activity and news all deliver HomeBannerBean, so separate callbacks keep the
         * three results apart.
         */
        fun homeBannerDataSuccess(homeBannerBean: HomeBannerBean)
        fun homeActivityDataSuccess(homeBannerBean: HomeBannerBean)
        fun homeCateListSuccess(homeCateBean: HomeCateBean)
        fun homeBrandListSuccess(homeBrandBean: HomeBrandBean)
        fun homeSecKillGoodsSuccess(homeSecKillGoodsBean: HomeSecKillGoodsBean)
        fun homeNewsDataSuccess(homeBannerBean: HomeBannerBean)
        fun homeGoodsListSuccess(homeGoodsBean: HomeGoodsBean, isPage: Boolean)
        fun homeShopListSuccess(homeShopBean: HomeShopBean)
    }
}
