/*
 * Drives a coupon center screen with two jobs: a paged coupon list searched by store name and area
 * code, and claiming a single coupon. A refresh restarts the list at page 1. A paging call uses
 * the page set by addPageStr and is sent only while the last response reported more data. Claim
 * results go to successGetCoupon, and a -4400 error code also triggers errorGetCoupon.
 */
package com.tallafen.banji.presenter

import android.content.Context

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CouponCenterBean
import com.tallafen.banji.bean.GetCouponBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CouponCenterContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils

class CouponCenterPresenter(private val mView: CouponCenterContract.CouponCenterView<*>) : CouponCenterContract.CouponCenterPresenter {

    override fun start() {

    }

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    /**
     * Read once, on the first list request, and sent as stored even if blank.
     */
    private val adCode by lazy {
        SharePreferencesUtil.getString(mView.targetActivity as Context, "AD_CITY_CODE")
    }

    private var pageStr = 1
    private val limitStr = "10"
    private var hasNextPage = true

    /* 页数增加*/
    override fun addPageStr() {
        pageStr += 1
    }

    /* 优惠券中心列表*/
    override fun getCouponCenterList(storeName: String, isPage: Boolean) {
        if (!isPage) {
            pageStr = 1
            // A refresh always requests page 1, whatever addPageStr did before.
            getCouponCenterModel(storeName, false)
        } else if (hasNextPage){
            //如果是翻页请求(即不是第一页)，根据本地有没有更多数据标志决定要不要请求网络
            getCouponCenterModel(storeName, true)
        } else {
            ToastUtils.showCenter(mView.targetActivity as Context, "没有更多数据了")
        }
    }

    /* 领取优惠券数据*/
    override fun postGetCoupon(couponId: String) {
        mainService.postGetCoupon(couponId, object : ComResultListener<GetCouponBean>(mView as Viewable) {
            override fun success(result: GetCouponBean?) {
                if (result != null && result.data != null) {
                    mView.successGetCoupon(result)
                }
            }

            // The base handling runs first, then the view reacts to the -4400 code; any other code
            // gets only the base handling.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                if (code == -4400) {
                    mView.errorGetCoupon()
                }
            }
        })
    }

    private fun getCouponCenterModel(storeName: String, isPage: Boolean) {
        val map = mapOf("page" to pageStr.toString(),
                        "pagesize" to limitStr,
                        "store_name" to storeName,
                        "area_code" to adCode)
        mainService.getCouponCenterModel(map, object : ComResultListener<CouponCenterBean>(mView as Viewable) {
            override fun success(result: CouponCenterBean?) {
                if (result != null && result.data != null) {
                    mView.successCouponCenterData(result, isPage)
                    // Only a success with data updates the flag, after the view has received the
                    // page.
                    hasNextPage = result.data!!.has_next
                }
            }
        })
    }
}
