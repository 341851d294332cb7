/*
 * Declares a paged goods request keyed by position_type. Its callback returns the same isPage flag
 * alongside a non-null VipPossessBean, and addPageStr is a parameterless call made between page
 * requests.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.VipPossessBean

interface VipPossessContract {
    interface VipPossessPresenter : BasePresenter {
        fun getVipPossessGoods(
            isPage: Boolean,
            position_type: String
        )
        fun addPageStr()
    }

    interface VipPossessView<E : BasePresenter> : BaseView<E> {
        fun vipPossessGoodsSuccess(
            isPage: Boolean,
            vipPossessBean: VipPossessBean
        )
    }
}
