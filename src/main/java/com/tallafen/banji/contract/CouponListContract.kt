/*
 * Declares a paged coupon list selected by an integer sortCoupon, with addPageStr separate and a
 * callback receiving the bean and the isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CouponListBean

interface CouponListContract {

    interface CouponListPresenter:BasePresenter{
        fun getCouponList(sortCoupon:Int,isPage:Boolean)
        fun addPageStr()
    }

    interface CouponListView<E : BasePresenter?>: BaseView<E> {
        fun couponListSuccess(couponListBean: CouponListBean,isPage:Boolean)
    }
}
