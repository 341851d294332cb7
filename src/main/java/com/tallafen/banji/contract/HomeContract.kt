/*
 * Declares the home screen's presenter and view pair: the presenter takes requests keyed by ad
 * code and area code, and the view has one callback for each result type. Every presenter method
 * returns Unit, so the view callbacks, each typed by the bean it carries, are the only channel
 * this contract gives for results.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeNavigationActivityBean
import com.tallafen.banji.bean.HomeNavigationAppBean
import com.tallafen.banji.bean.HomeRecommendListBean
import com.tallafen.banji.bean.HomeRecommendTabBean

/**
 * 描述:      首页接口类
 */
interface HomeContract {
    interface HomePresenter : BasePresenter {
        //获取首页banner
        fun getHomeBannerData(adCode: String, position_type: String)

        //获取首页feed流广告图
        fun getHomeNewsData(adCode: String, position_type: String)

        //获取首页推荐导航栏数据
        fun getHomeRecommendTab(areaCode: String)

        //获取首页导航栏图标下的活动信息
        fun getHomeNavigationActivity(areaCode: String)

        //获取首页导航栏图标下的应用信息
        fun getHomeNavigationApp(areaCode: String)

        //获取首页推荐栏信息
        fun getHomeRecommendList(
            areaCode: String,
            recommendNavigationId: Int,
            type: String,
            isPage: Boolean
        )

        fun putUserAdCode(adCode: String)

        fun addPageStr()
    }

    interface HomeView<E : BasePresenter?> : BaseView<E> {
        fun homeBannerDataSuccess(homeBannerBean: HomeBannerBean)

        /**
         * Takes the same HomeBannerBean type as homeBannerDataSuccess, so banner and feed results
         * share one shape.
         */
        fun homeNewsDataSuccess(homeBannerBean: HomeBannerBean)

        fun homeRecommendTabSuccess(homeRecommendTabBean: HomeRecommendTabBean)

        /**
         * Also receives an isPage flag, matching the one on getHomeRecommendList, so the receiver
         * can tell results for either flag value apart.
         */
        fun homeRecommendSuccess(homeRecommendListBean: HomeRecommendListBean, isPage: Boolean)

        fun homeNavigationAppSuccess(homeNavigationAppBean: HomeNavigationAppBean)

        fun homeNavigationMarketSuccess(homeNavigationActivityBean: HomeNavigationActivityBean)

    }
}
