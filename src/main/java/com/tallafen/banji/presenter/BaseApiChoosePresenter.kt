/*
 * Presenter that binds a lazily built MainService to the view, cast to Viewable, and whose start
 * does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.BaseApiChooseContract

/**
 * 类描述： 基础API方法选择 Presenter </br>
 */
class BaseApiChoosePresenter(private val mView: BaseApiChooseContract.BaseApiChooseView<*>) :
    BaseApiChooseContract.BaseApiChoosePresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {

    }
}
