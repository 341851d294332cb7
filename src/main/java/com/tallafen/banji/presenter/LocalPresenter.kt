/*
 * Fetches four independent data sets through one MainService: a shop list from a post bean,
 * banners, recommended shops for an area, and shop filter options for an area. Each request
 * answers through its own view callback. Results are passed on as they arrive, possibly null, so
 * the view's sucess methods must accept null. No request depends on another, so they can be called
 * in any order.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.RecommendShopBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LocalContract
import com.tallafen.banji.netService.ComResultListener

class LocalPresenter(val mView: LocalContract.LocalView<*>) :
    LocalContract.LocalPresenter {

    override fun start() {
    }

    /**
     * Built on the first request; the Viewable cast fails there if the view does not implement it.
     */
    private val mService by lazy {
        MainService(mView as Viewable)
    }

    private fun getMainService(): MainService {
        return mService
    }

    override fun postShopList(shopListPostBean: ShopListPostBean) {
        getMainService().postShopList(shopListPostBean, object : ComResultListener<ShopListBean>(mView) {
            override fun success(result: ShopListBean?) {
                // Forwards the result unchecked; a null body reaches the view as null.
                mView.sucessShopListData(result)
            }

        })
    }

    override fun getBanner(adCode: String, positionType: String) {
        // The first argument is always "3"; the caller's adCode and positionType follow it
        // unchanged.
        getMainService().getBanners("3", adCode, positionType, object : ComResultListener<HomeBannerBean>(mView) {
            override fun success(result: HomeBannerBean?) {
                mView.sucessBannersData(result)
            }

        })
    }

    override fun postRecommendShop(areaCode: String, position_type: String) {
        // The caller's two strings are renamed into the area_code and position_type keys of the
        // posted map.
        getMainService().postRecommendShop(
                mapOf(
                        "area_code" to areaCode,
                        "position_type" to position_type
                ), object : ComResultListener<RecommendShopBean>(mView) {
            override fun success(result: RecommendShopBean?) {
                mView.sucessRecommendData(result)
            }
        })
    }

    override fun getShopFilter(areaCode: String) {
        // Filter options are requested by area code alone, and the possibly null result goes
        // straight to the view.
        getMainService().getShopFilter(areaCode, object : ComResultListener<ShopFilterBean>(mView) {
            override fun success(result: ShopFilterBean?) {
                mView.sucessShopFilterData(result)
            }
        })
    }
}
