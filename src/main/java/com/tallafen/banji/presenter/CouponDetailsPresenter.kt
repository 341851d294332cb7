/*
 * Loads the paged detail data of one coupon for one store through MainService. A refresh resets to
 * page 1. After addPageStr, a paging call requests the next page only while the previous
 * response's has_next was true; otherwise the view shows a toast. Responses with data reach
 * couponDetailsSuccess together with the paging flag.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CouponDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CouponDetailsContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class CouponDetailsPresenter(private val mView: CouponDetailsContract.CouponDetailsView<*>)
    : CouponDetailsContract.CouponDetailsPresenter {

    override fun start() {

    }

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage = true

    /* 页数增加 */
    override fun addPageStr() {
        pageStr += 1
    }

    override fun getCouponDetails(couponId: String, storeId: String, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            getCouponDetailsModel(couponId, storeId, false)
        } else if (hasNextPage){
            //如果是翻页请求(即不是第一页)，根据本地有没有更多数据标志决定要不要请求网络
            getCouponDetailsModel(couponId, storeId, true)
        } else {
            ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
        }
    }

    private fun getCouponDetailsModel(couponId: String, storeId: String, isPage: Boolean) {
        // Page and size travel as strings, e.g. page 2 is sent as "2" with size "10".
        mainService.getCouponDetails(couponId, storeId, pageStr.toString(), limitStr, object :
                ComResultListener<CouponDetailsBean>(mView as Viewable) {
            override fun success(result: CouponDetailsBean?) {
                if (result != null && result.data != null) {
                    mView.couponDetailsSuccess(result,isPage)
                    // Left unchanged when a call fails or returns no data.
                    hasNextPage = result.data!!.has_next
                }
            }
        })
    }
}
