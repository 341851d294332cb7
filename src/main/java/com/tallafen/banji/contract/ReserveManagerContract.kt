/*
 * Contract for the reservation-management list. The presenter loads pages filtered by an Int
 * followResult, and the view receives each page with an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateReservationListBean

/**
 * 预约管理
 */
interface ReserveManagerContract {

    interface ReserveManagerView<E : BasePresenter> : BaseView<E> {
        fun decorateReservationListSuccess(
            decorateReservationListBean: DecorateReservationListBean,
            isPage: Boolean
        )
    }

    interface ReserveManagerPresenter : BasePresenter {
        fun getDecorateReservationList(followResult: Int, isPage: Boolean)
        /**
         * Takes no arguments, so any page counter it advances is presenter state.
         */
        fun addPageStr()

    }
}
