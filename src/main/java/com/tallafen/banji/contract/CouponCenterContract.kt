/*
 * Declares a paged coupon list filtered by store name and a claim request by coupon id; the claim
 * has both a success callback with a GetCouponBean and a separate error callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CouponCenterBean
import com.tallafen.banji.bean.GetCouponBean

interface CouponCenterContract {

    interface CouponCenterPresenter:BasePresenter{
        fun getCouponCenterList(storeName: String,isPage:Boolean)
        fun postGetCoupon(couponId:String)
        fun addPageStr()
    }

    interface CouponCenterView<E : BasePresenter?>: BaseView<E> {
        fun successCouponCenterData(couponBean:CouponCenterBean,isPage:Boolean)
        fun successGetCoupon(getCouponBean: GetCouponBean)
        /**
         * This is the only explicit failure callback in these contracts.
         */
        fun errorGetCoupon()
    }
}
