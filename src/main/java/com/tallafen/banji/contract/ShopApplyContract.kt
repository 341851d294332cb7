/*
 * Declares an empty view and presenter pair for the shop application screen, adding nothing beyond
 * the base interfaces.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 门店申请
 */
interface ShopApplyContract {

    interface ShopApplyView<E : BasePresenter> : BaseView<E> {
    }

    interface ShopApplyPresenter : BasePresenter {
    }
}
