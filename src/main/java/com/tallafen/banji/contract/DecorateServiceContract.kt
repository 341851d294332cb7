/*
 * Pairs a service-list request keyed by an arbitrary parameter map with a view callback taking a
 * nullable ServiceBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ServiceBean

interface DecorateServiceContract {

    interface DecorateServicePresenter : BasePresenter {
        fun getServiceList(map: Map<String, Any>)
    }

    interface DecorateServiceView<E : BasePresenter> : BaseView<E> {
        fun successServiceList(serviceBean: ServiceBean?)
    }
}
