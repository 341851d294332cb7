/*
 * Holds a MainService that is created lazily and bound to the view, and start does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.SearchShopContract

class SearchShopPresenter(private val mView: SearchShopContract.SearchShopView<*>):SearchShopContract.SearchShopPresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }
}
