/*
 * Loads the home screen's sections through MainService and reports each one to its own view
 * callback. Recommended goods are paged: pageStr and hasNextPage are shared by getHomeGoodsList,
 * addPageStr and each goods reply, so the caller must call addPageStr before asking for the next
 * page. Every success handler drops a null result without notifying the view, and putUserAdCode
 * ignores its reply.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.HomeBannerBean
import com.tallafen.banji.bean.HomeBrandBean
import com.tallafen.banji.bean.HomeCateBean
import com.tallafen.banji.bean.HomeGoodsBean
import com.tallafen.banji.bean.HomeSecKillGoodsBean
import com.tallafen.banji.bean.HomeShopBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.FirstContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class FirstPresenter(val mView: FirstContract.FirstView<*>) : FirstContract.FirstPresenter {
    private val mainService: MainService by lazy { MainService(mView) }
    /**
     * Sent as a string page index. It starts at 1 and changes only through addPageStr or a
     * non-paging getHomeGoodsList, which resets it to 1.
     */
    private var pageStr: Int = 1
    private val limitStr: String = "10"
    /**
     * Only paging calls read this. A reset to page 1 leaves it unchanged until the first-page
     * reply sets it again.
     */
    var hasNextPage = true


    /**
     * Only moves the counter and sends no request. After a refresh, pageStr is 1. One call here
     * followed by getHomeGoodsList with isPage true then requests page "2" with limit "10".
     */
    override fun addPageStr() {
        pageStr += 1
    }

    override fun getHomeGoodsList(adCode: String, imageWidth: String, isPage: Boolean, positionType: String) {
        // A refresh always goes ahead. A paging call requests the current pageStr only while the
        // last reply reported more pages; otherwise it shows a centred toast and sends nothing.
        if (!isPage) {
            pageStr = 1
            getHomeGoods(adCode, imageWidth, false, positionType)
        } else if (hasNextPage) {
            getHomeGoods(adCode, imageWidth, true, positionType)
        } else {
            ToastUtils.showCenter(mView.targetActivity, "抱歉，没有更多的推荐商品了！")
        }
    }

    override fun postHomeShopList(adCode: String, latitude: String, longitude: String, positionType: String) {
        // Asks for page 1 with a page size of 3 for the given area and coordinates. The type and
        // page size are fixed here.
        val map = mapOf(Pair("area_code", adCode), Pair("latitude", latitude), Pair("longitude", longitude), Pair("type", "6"), Pair("page", "1"), Pair("pagesize", "3"), Pair("position_type", positionType))
        mainService.postHomeShopList(map, object : ComResultListener<HomeShopBean>(mView) {
            override fun success(result: HomeShopBean?) {
                if (result != null) {
                    mView.homeShopListSuccess(result)
                }
            }
        })
    }


    private fun getHomeGoods(adCode: String, imageWidth: String, isPage: Boolean, positionType: String) {
        mainService.getHomeGoodsList(adCode, imageWidth, pageStr.toString(), limitStr, 1, positionType, object : ComResultListener<HomeGoodsBean>(mView) {
            override fun success(result: HomeGoodsBean?) {
                if (result != null) {
                    // The view receives the result before hasNextPage is updated, so
                    // homeGoodsListSuccess still sees the previous value.
                    mView.homeGoodsListSuccess(result, isPage)
                    hasNextPage = result.data.has_next
                }
            }
        })
    }


    override fun getHomeBannerData(adCode: String, position_type: String) {
        // The banner, activity and news loaders make the same getBanners call. They differ only in
        // the first argument and in which view callback gets the result.
        mainService.getBanners("1", adCode, position_type, object : ComResultListener<HomeBannerBean>(mView) {
            override fun success(result: HomeBannerBean?) {
                if (result != null) {
                    mView.homeBannerDataSuccess(result)
                }
            }
        })
    }

    override fun getHomeActivityData(adCode: String, position_type: String) {
        mainService.getBanners("5", adCode, position_type, object : ComResultListener<HomeBannerBean>(mView) {
            override fun success(result: HomeBannerBean?) {
                if (result != null) {
                    mView.homeActivityDataSuccess(result)
                }
            }
        })
    }

    override fun getHomeNewsData(adCode: String, position_type: String) {
        mainService.getBanners("2", adCode, position_type, object : ComResultListener<HomeBannerBean>(mView) {
            override fun success(result: HomeBannerBean?) {
                if (result != null) {
                    mView.homeNewsDataSuccess(result)
                }
            }
        })
    }

    override fun getHomeCateList(position_type: String) {
        mainService.getHomeCateList("-1", "-1", position_type, object : ComResultListener<HomeCateBean>(mView) {
            override fun success(result: HomeCateBean?) {
                if (result != null) {
                    mView.homeCateListSuccess(result)
                }
            }
        })
    }

    override fun getSecKillGoods(adCode: String, position_type: String) {
        val map: Map<String, String> = mapOf(Pair("area_code", adCode), Pair("position_type", position_type))
        mainService.getSecKillGoods(map, object : ComResultListener<HomeSecKillGoodsBean>(mView) {
            override fun success(result: HomeSecKillGoodsBean?) {
                if (result != null) {
                    mView.homeSecKillGoodsSuccess(result)
                }
            }
        })
    }

    override fun getHomeBrandList(adCode: String, position_type: String) {
        // The area code string goes through StringUtil.checkStringBlankInt before the call. The
        // call passes 1 and 9 where FindPresenter passes -1 and -1.
        mainService.getHomeBrandList(StringUtil.checkStringBlankInt(adCode), 1, position_type, 1, 9, object : ComResultListener<HomeBrandBean>(mView) {
            override fun success(result: HomeBrandBean?) {
                if (result != null) {
                    mView.homeBrandListSuccess(result)
                }
            }
        })
    }

    /**
     * 上传区域码
     */
    override fun putUserAdCode(code: String) {
        // This is the only listener here that overrides isLoading and isToast, and it answers
        // false to both. The reply itself is not used.
        mainService.putUserAdCode(code, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {

            }

            override fun isLoading(): Boolean {
                return false
            }

            override fun isToast(): Boolean {
                return false
            }
        })
    }

    override fun start() {
    }
}
