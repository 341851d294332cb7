/*
 * Declares a paged coupon-details request keyed by coupon id and store id, with a separate
 * addPageStr call and a view callback receiving the bean and the isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CouponDetailsBean

interface CouponDetailsContract {

    interface CouponDetailsPresenter:BasePresenter{
        fun getCouponDetails( couponId: String,storeId: String,isPage: Boolean)
        fun addPageStr()
    }

    interface CouponDetailsView<E : BasePresenter?>: BaseView<E> {
        fun couponDetailsSuccess(couponDetailsBean: CouponDetailsBean,isPage:Boolean)
    }
}
