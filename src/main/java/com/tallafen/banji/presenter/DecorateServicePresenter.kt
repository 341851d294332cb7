/*
 * Loads the decorate service list through a lazily created MainService, and ServiceListListener
 * passes the response back to this presenter's view. The start method does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorateServiceContract

class DecorateServicePresenter(val mView: DecorateServiceContract.DecorateServiceView<*>):
    DecorateServiceContract.DecorateServicePresenter{

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    override fun start() {
    }

    override fun getServiceList(map: Map<String, Any>) {
        mainService.getServiceList(map,ServiceListListener(this, mView))
    }
}
