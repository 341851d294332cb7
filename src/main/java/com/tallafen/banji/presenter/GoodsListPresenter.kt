/*
 * Sends the goods-list screen's requests to MainService and hands each successful result to a view
 * callback. These requests cover listings, sub-categories, filters, the cart count and cart adds.
 * All five requests share one lazily created MainService bound to mView, and each builds a new
 * ComResultListener tied to the same view. No result is checked for null or changed before it
 * reaches the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.NextCateBean
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.bean.ShopCarNum
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.GoodsListContract
import com.tallafen.banji.netService.ComResultListener

class GoodsListPresenter(val mView: GoodsListContract.GoodsListView<*>) :
    GoodsListContract.GoodsListPresenter {
    /**
     * This is built on the first request. Kotlin's default synchronized lazy mode means that
     * concurrent first calls still produce a single instance.
     */
    private val mainService: MainService by lazy { MainService(mView) }

    override fun start() {
    }


    /**
     * The query map is forwarded as given, so the caller decides every key it holds.
     */
    override fun getGoodsList(map: Map<String, Any>) {
        mainService.getGoodsList(map, object : ComResultListener<GoodsListBean>(mView) {
            override fun success(result: GoodsListBean?) {
                mView.sucessGoodsListData(result)

            }
        })
    }

    override fun getNextCate(cateId: Int, cateLevel: Int) {
        mainService.getNextCate(cateId, cateLevel, object : ComResultListener<NextCateBean>(mView) {
            override fun success(result: NextCateBean?) {
                mView.sucessNextCateData(result)
            }
        })
    }


    override fun postAddShopCar(shopCarOptionPostBean: ShopCarOptionPostBean) {
        mainService.postAddShopCar(shopCarOptionPostBean,
            object : ComResultListener<BaseBean>(mView) {

                // The view is told only that the add succeeded and gets no count from this call.
                // getShopCarNum is the separate request that returns a count.
                override fun success(result: BaseBean?) {
                    mView.successAdd()
                }
            })
    }

    override fun getGoodsListFilter(
        cateId: Int,
        cate_level: Int,
        areaCode: String,
        position_type: String
    ) {
        // The four arguments go to MainService in the same order they were received.
        mainService.getGoodsListFilter(cateId, cate_level, areaCode,
            position_type, object : ComResultListener<GoodsListFilterBean>(mView) {

                override fun success(result: GoodsListFilterBean?) {
                    mView.successGoodsListFilter(result)
                }
            })
    }

    override fun getShopCarNum() {
        mainService.getShopCarNum(object : ComResultListener<ShopCarNum>(mView) {
            override fun success(result: ShopCarNum?) {
                // A null ShopCarNum is passed on as is.
                mView.successShopCarNum(result)
            }
        })
    }
}
