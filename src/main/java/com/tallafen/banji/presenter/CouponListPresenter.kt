/*
 * Loads a paged coupon list for a sort value through MainService and hands each page with data to
 * couponListSuccess. A refresh starts over at page 1. A paging call reuses the page set by
 * addPageStr and is skipped with a toast once a response reports no next page.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CouponListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CouponListContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils

class CouponListPresenter(private val mView: CouponListContract.CouponListView<*>) : CouponListContract.CouponListPresenter {

    override fun start() {

    }

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage = true

    //页数增加
    override fun addPageStr() {
        pageStr += 1
    }

    override fun getCouponList(sortCoupon: Int, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            // The sort value is not stored, so each paging call sends whatever value the caller
            // passes.
            getCouponListModel(sortCoupon, false)
        } else if (hasNextPage){
            //如果是翻页请求(即不是第一页)，根据本地有没有更多数据标志决定要不要请求网络
            getCouponListModel(sortCoupon, true)
        } else {
            ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
        }
    }

    private fun getCouponListModel(sortCoupon:Int, isPage:Boolean) {
        mainService.getCouponList(sortCoupon, pageStr.toString(), limitStr, object : ComResultListener<CouponListBean>(mView as Viewable) {
            override fun success(result: CouponListBean?) {
                if (result != null && result.data != null) {
                    mView.couponListSuccess(result,isPage)
                    // Set from the latest response with data, so it reflects the last page loaded.
                    hasNextPage = result.data!!.has_next
                }
            }
        })
    }
}
