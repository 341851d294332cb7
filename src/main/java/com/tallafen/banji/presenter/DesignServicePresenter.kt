/*
 * Presenter for the design service screen; it holds a lazily created MainService but sends no
 * requests, and start does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DesignServiceContract

class DesignServicePresenter(private val mView: DesignServiceContract.DesignServiceView<*>) :
    DesignServiceContract.DesignServicePresenter {

    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }

}
