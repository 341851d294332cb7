/*
 * Declares an empty view and presenter pair for shop search, adding nothing beyond the base
 * interfaces.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 搜索商铺
 */
interface SearchShopContract {

    interface SearchShopView<E : BasePresenter> : BaseView<E> {
    }

    interface SearchShopPresenter : BasePresenter {
    }
}
