/*
 * Delivers the decorate service list response to the presenter's view as it is, with no null
 * check, so the view must accept a null result.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ServiceBean
import com.tallafen.banji.contract.DecorateServiceContract
import com.tallafen.banji.netService.ComResultListener

class ServiceListListener(private val presenter: DecorateServicePresenter,
                          view: DecorateServiceContract.DecorateServiceView<*>):
    ComResultListener<ServiceBean>(view) {

    override fun success(result: ServiceBean?) {
        presenter.mView.successServiceList(result)
    }
}
