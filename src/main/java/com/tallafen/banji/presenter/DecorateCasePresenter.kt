/*
 * Requests the decorate-case list through a lazily built MainService bound to the view, and
 * CaseListListener delivers the response to that same view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorateCaseContract

class DecorateCasePresenter(val mView: DecorateCaseContract.DecorateCaseView<*>):
    DecorateCaseContract.DecorateCasePresenter{

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    override fun getCaseList(map: Map<String, Any>) {
        mainService.getCaseList(map,CaseListListener(this,mView))
    }



    override fun start() {
    }
}
