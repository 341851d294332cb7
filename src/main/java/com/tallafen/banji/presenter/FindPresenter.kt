/*
 * Relays find-screen requests from the view to MainService and hands each reply to a matching view
 * callback. Every method builds a ComResultListener bound to the same view and overrides only
 * success, which forwards the result unchanged, null included. The MainService is created lazily
 * on the first request, so constructing the presenter or calling the empty start does no network
 * setup.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.HomeBrandBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.FindContract
import com.tallafen.banji.netService.ComResultListener

class FindPresenter(val mView: FindContract.FindView<*>) : FindContract.FindPresenter {
    private val mainService: MainService by lazy { MainService(mView) }
    /**
     * getNewEnjoy, getBigGoodsList and getGuessGoodsList all send a caller-built map to the same
     * getGoodsList call. Only the view callback that receives the result differs between them.
     */
    override fun getNewEnjoy(map: Map<String, String>) {
        mainService.getGoodsList(map, object : ComResultListener<GoodsListBean>(mView) {
            override fun success(result: GoodsListBean?) {
                mView.successNewEnjoy(result)
            }

        })
    }

    override fun getBrandList(area_code: Int, positionType: String) {
        // The fixed 1, -1 and -1 arguments differ from the 1 and 9 that FirstPresenter passes to
        // this same call.
        mainService.getHomeBrandList(area_code, 1, positionType, -1, -1, object : ComResultListener<HomeBrandBean>(mView) {
            override fun success(result: HomeBrandBean?) {
                mView.successBrandList(result)
            }

        })
    }

    override fun getBigGoodsList(map: Map<String, Any>) {
        mainService.getGoodsList(map, object : ComResultListener<GoodsListBean>(mView) {
            override fun success(result: GoodsListBean?) {
                mView.successBrandGoodsList(result)
            }

        })
    }

    override fun getGuessGoodsList(map: Map<String, Any>) {
        mainService.getGoodsList(map, object : ComResultListener<GoodsListBean>(mView) {
            override fun success(result: GoodsListBean?) {
                mView.successGuessGoodsList(result)
            }

        })
    }

    override fun getGoodsListFilter(cateId: Int, cate_level: Int, areaCode: String, position_type: String) {
        mainService.getGoodsListFilter(cateId, cate_level, areaCode, position_type, object : ComResultListener<GoodsListFilterBean>(mView) {
            override fun success(result: GoodsListFilterBean?) {
                mView.successGoodsListFilter(result)
            }
        })
    }


    override fun start() {

    }

}
