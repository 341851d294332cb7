/*
 * Sends the goods-details screen's requests to MainService and passes each success to a matching
 * view callback. These requests load details and comments, add to the cart, collect, set reminders
 * and record footprints. One lazily built MainService, bound to mView, serves every request, and
 * each call gets its own ComResultListener also bound to mView. Results go on unchanged, including
 * null, except where the view callback takes no argument.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.GoodsDetailsBean
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.GoodsDetailsContract
import com.tallafen.banji.netService.ComResultListener

class GoodsDetailsPresenter(val mView: GoodsDetailsContract.GoodsDetailsView<*>) :
    GoodsDetailsContract.GoodsDetailsPresenter {

    override fun start() {
    }

    /**
     * This is declared after start() but built lazily on first use, so its position in the class
     * has no effect.
     */
    private val mainService: MainService by lazy { MainService(mView) }

    /**
     * The three arguments are passed through in order. The nullable result reaches
     * successGoodsDetailsData unchecked, so the view must handle null.
     */
    override fun getGoodsDetails(goodsId: String, member_level: Int, gaId: String) {
        mainService.getGoodsDetails(
            goodsId,
            member_level,
            gaId,
            object : ComResultListener<GoodsDetailsBean>(mView) {
                override fun success(result: GoodsDetailsBean?) {
                    mView.successGoodsDetailsData(result)
                }
            })
    }

    override fun postAddShopCar(shopCarOptionPostBean: ShopCarOptionPostBean) {
        mainService.postAddShopCar(
            shopCarOptionPostBean,
            object : ComResultListener<BaseBean>(mView) {

                // The response body is discarded, and only the fact of success reaches the view.
                override fun success(result: BaseBean?) {
                    mView.successAddCar()
                }
            })
    }

    override fun getCommentList(map: Map<String, Any>) {
        mainService.getCommentList(
            map,
            object : ComResultListener<EvaluateListBean>(mView) {
                override fun success(result: EvaluateListBean?) {
                    mView.successEvaluateData(result)
                }
            })
    }

    override fun postCollect(map: Map<String, Any?>) {
        mainService.postCollect(
            map,
            object : ComResultListener<CollectOptionBean>(mView) {
                override fun success(result: CollectOptionBean?) {
                    // The CollectOptionBean goes to the view as received, possibly null.
                    mView.successCollect(result)
                }
            })
    }

    override fun deleteCollect(collectId: String) {
        // This takes a bare id, unlike postCollect, which takes a map.
        mainService.deleteCollectionCancel(collectId, object : ComResultListener<BaseBean>(
            mView
        ) {
            override fun success(result: BaseBean?) {
                mView.successCancelCollect()
            }
        })
    }

    override fun postSpikeRemind(map: Map<String, Any?>) {
        mainService.postSecRemind(
            map,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    mView.successRemind()
                }
            })
    }

    override fun putCancelRemind(map: Map<String, Any?>) {
        // As with postSpikeRemind, the map may hold null values and is forwarded untouched.
        mainService.putSecCancelRemind(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.successCancelRemind()
            }
        })
    }

    override fun addFootPrint(goodsId: String) {
        // The map holds this one entry, built here from goodsId.
        val map = mapOf("goods_id" to goodsId)
        // Silent request: no loading indicator and no toast
        mainService.addFootPrintGoodsData(map, object : ComResultListener<BaseBean>(mView) {
            override fun isLoading(): Boolean {
                return false
            }

            override fun isToast(): Boolean {
                return false
            }

            // Nothing is done with the result, so the view is never told that this call finished.
            override fun success(result: BaseBean) {

            }
        })
    }


}
