/*
 * Drives the shop details screen through a lazily created MainService: shop info, its categories,
 * a paged goods list and comments, plus collecting, uncollecting and claiming coupons. Each call
 * gives the service an anonymous ComResultListener tied to the view and sends the parsed bean to a
 * matching view callback. Only the details request also reports failures to the view. The other
 * requests override success alone and leave errors to the listener's base class.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.bean.GetCouponBean
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.bean.ShopDetailsGoodsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class ShopDetailsPresenter(private val mView: ShopDetailsContract.ShopDetailsView<*>) :
    ShopDetailsContract.ShopDetailsPresenter {

    /**
     * Built from the view on the first request; the cast to Viewable throws ClassCastException if
     * the view does not implement that interface.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun getShopDetails(storeId: String, latitude: String, longitude: String) {
        mainService.getShopDetails(
            storeId, latitude, longitude,
            object : ComResultListener<ShopDetailsBean>(mView as Viewable) {
                override fun success(result: ShopDetailsBean) {
                    mView.sucessDetailsData(result)
                }

                // Calls super first so the base listener's handling still runs, then tells the
                // view that the details failed to load.
                override fun error(code: Int, msg: String) {
                    super.error(code, msg)
                    mView.errorDetailsData()
                }

                // Thrown exceptions take the same route as server error codes, so the view gets
                // errorDetailsData in either case.
                override fun errorHandle(e: Throwable) {
                    super.errorHandle(e)
                    mView.errorDetailsData()
                }
            })
    }

    override fun getShopCateList(storeId: String) {
        mainService.getShopCateList(
            storeId,
            object : ComResultListener<ShopDetailsGoodsBean>(mView as Viewable) {
                override fun success(result: ShopDetailsGoodsBean) {
                    mView.successCateList(result)
                }
            })
    }

    override fun getGoodsList(
        page: Int,
        storeId: String,
        cateId: Int,
        cateLevel: Int,
        position_type: String
    ) {
        // Every request uses a page size of 10. The page, storeId, cateId, cateLevel and
        // position_type values pass through unchanged, and an empty string fills the fourth
        // argument.
        val pageSize = 10
        mainService.getGoodsList(
            pageSize, page, storeId, "", cateId, cateLevel, position_type,
            object : ComResultListener<GoodsListBean>(mView as Viewable) {
                override fun success(result: GoodsListBean) {
                    mView.successGoodsList(result)
                }
            })
    }

    /**
     * The map goes to the service untouched, and on success the returned CollectOptionBean is
     * handed to the view.
     */
    override fun postCollect(map: Map<String, Any>) {
        mainService.postCollect(
            map,
            object : ComResultListener<CollectOptionBean>(mView as Viewable) {
                override fun success(result: CollectOptionBean) {
                    mView.successCollect(result)
                }
            })
    }

    /**
     * On success the view receives only a signal, with no data from the response.
     */
    override fun deleteCollect(collectId: String) {
        mainService.deleteCollectionCancel(
            collectId,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean) {
                    mView.successCancelCollect()
                }
            })
    }

    override fun getCommentList(map: Map<String, Any>) {
        mainService.getCommentList(
            map,
            object : ComResultListener<EvaluateListBean>(mView as Viewable) {
                override fun success(result: EvaluateListBean) {
                    mView.successEvaluateData(result)
                }
            })
    }

    override fun postGetCoupon(couponId: String) {
        mainService.postGetCoupon(
            couponId,
            object : ComResultListener<GetCouponBean>(mView as Viewable) {
                override fun success(result: GetCouponBean) {
                }
            })
    }

    override fun start() {

    }
}
