/*
 * Holds a lazily created MainService for the shop application screen but issues no requests, and
 * start() does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopApplyContract

/**
 * 门店申请
 *
 */
class ShopApplyPresenter(private val mView: ShopApplyContract.ShopApplyView<*>) : ShopApplyContract.ShopApplyPresenter {

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

}
