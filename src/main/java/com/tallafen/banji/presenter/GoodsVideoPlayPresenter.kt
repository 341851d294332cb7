/*
 * Holds only a lazily created MainService bound to the view. No request is ever made, and start
 * does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.GoodsVideoPlayContract

class GoodsVideoPlayPresenter constructor(private val mView: GoodsVideoPlayContract.GoodsVideoPlayView<*>) :
    GoodsVideoPlayContract.GoodsVideoPlayPresenter {

    private val mainService by lazy {
        MainService(mView as Viewable)
    }



    override fun start() {

    }

}
