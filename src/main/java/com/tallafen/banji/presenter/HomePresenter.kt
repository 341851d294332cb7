/*
 * Fetches the parts of the home screen through one lazily created MainService and hands each
 * non-null result to its matching view callback. The recommend list is paged here. pageStr and
 * hasNextPage persist across calls. The view advances the page with addPageStr before asking for
 * more. Each response's has_next decides whether later paging requests are sent. imageWidth
 * travels with every list request.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeNavigationActivityBean
import com.tallafen.banji.bean.HomeNavigationAppBean
import com.tallafen.banji.bean.HomeRecommendListBean
import com.tallafen.banji.bean.HomeRecommendTabBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.HomeContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.netService.ResultListener
import com.tallafen.banji.utils.ToastUtils

class HomePresenter constructor(private val mView: HomeContract.HomeView<*>) :
        HomeContract.HomePresenter {

    private val mainService by lazy {
        MainService(mView as Viewable)
    }
    /**
     * This page number is sent with list requests. It is reset to 1 only by a fresh load and
     * advanced only by addPageStr, never by a response.
     */
    private var pageStr: Int = 1
    private val limitStr: String = "10"
    /**
     * Sent as "width" with each recommend list request. It stays 0 unless the caller sets it
     * before loading.
     */
    var imageWidth: Float = 0f
    override fun addPageStr() {
        this.pageStr += 1
    }

    /**
     * Starts true so the first paging request is allowed. It changes only when a list response
     * succeeds.
     */
    private var hasNextPage: Boolean = true
    override fun putUserAdCode(adCode: String) {
        mainService.putUserAdCode(adCode,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                // Both flags return false for this request only; the other calls here keep the
                // listener defaults.
                override fun isLoading(): Boolean {
                    return false
                }

                override fun isToast(): Boolean {
                    return false
                }

                // The response is ignored, and nothing is reported to the view.
                override fun success(result: BaseBean?) {
                }
            } as ResultListener<BaseBean>)
    }

    override fun getHomeBannerData(adCode: String,position_type:String) {
        // This is the same call as getHomeNewsData except for the first argument. The result goes
        // to homeBannerDataSuccess instead of homeNewsDataSuccess.
        mainService.getBanners("1", adCode,position_type,
            object : ComResultListener<HomeBannerBean>(mView as Viewable) {
                override fun success(result: HomeBannerBean?) {
                    result?.let { mView.homeBannerDataSuccess(it) }
                }
            })
    }

    override fun getHomeNewsData(adCode: String,position_type:String) {
        mainService.getBanners("2", adCode,position_type,
            object : ComResultListener<HomeBannerBean>(mView as Viewable) {
                override fun success(result: HomeBannerBean?) {
                    result?.let { mView.homeNewsDataSuccess(it) }
                }
            })
    }

    override fun getHomeNavigationApp(areaCode: String) {
        mainService.getHomeNavigationApp(areaCode,
            object : ComResultListener<HomeNavigationAppBean>(mView as Viewable) {
                override fun success(result: HomeNavigationAppBean?) {
                    result?.let { mView.homeNavigationAppSuccess(it) }
                }

            })
    }

    override fun getHomeNavigationActivity(areaCode: String) {
        mainService.getHomeNavigationActivity(areaCode,
            object : ComResultListener<HomeNavigationActivityBean>(mView as Viewable) {
                override fun success(result: HomeNavigationActivityBean?) {
                    result?.let { mView.homeNavigationMarketSuccess(it) }
                }
            })
    }

    override fun getHomeRecommendTab(areaCode: String) {
        mainService.getHomeRecommendTab(areaCode,
            object : ComResultListener<HomeRecommendTabBean>(mView as Viewable) {
                override fun success(result: HomeRecommendTabBean?) {
                    result?.let { mView.homeRecommendTabSuccess(it) }
                }
            })
    }

    override fun getHomeRecommendList(
        areaCode: String, recommendNavigationId: Int, type: String, isPage: Boolean) {
        // A fresh load resets the page but keeps hasNextPage until its response arrives. After two
        // addPageStr calls, a paging request asks for page 3.
        if (!isPage) {
            pageStr = 1
            getHomeRecommendModel(areaCode, recommendNavigationId, type, false)
        } else {
            if (hasNextPage) {
                getHomeRecommendModel(areaCode, recommendNavigationId, type, true)
            } else {
                // When the last response reported no next page, no request is sent. Only a
                // centered toast appears on the view's activity.
                ToastUtils.showCenter(mView.targetActivity as Context?, "没有更多数据了")
            }
        }

    }

    private fun getHomeRecommendModel(
        areaCode: String, recommendNavigationId: Int, type: String, isPage: Boolean) {

        // Values are read when the map is built. A later addPageStr or imageWidth change does not
        // affect a request already sent.
        val map = mapOf(
            "area_code" to areaCode,
            "recommend_navigation_id" to recommendNavigationId,
            "type" to type,
            "page" to pageStr,
            "pagesize" to limitStr,
            "width" to imageWidth//图片宽度
        )
        mainService.getHomeRecommendList(map,
            object : ComResultListener<HomeRecommendListBean>(mView as Viewable) {
                override fun success(result: HomeRecommendListBean?) {
                    result?.let {
                        // The view is called before hasNextPage changes, so inside that callback
                        // hasNextPage still reflects the previous response.
                        mView.homeRecommendSuccess(it, isPage)
                        hasNextPage = it.data.has_next
                    }
                }
            } as ResultListener<HomeRecommendListBean>)
    }

    override fun start() {

    }

}
