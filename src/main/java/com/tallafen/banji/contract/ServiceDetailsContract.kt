/*
 * Contract for a service's detail screen. The presenter fetches by service id plus latitude and
 * longitude passed as strings, and the view receives a nullable bean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.ServiceDetailsBean

/**
 * 服务详情
 */
interface ServiceDetailsContract {

    interface ServiceDetailsView<E : BasePresenter> : BaseView<E> {
        fun successDetailsData(serviceDetailsBean: ServiceDetailsBean?)
    }

    interface ServiceDetailsPresenter : BasePresenter {
        fun getServiceDetails(serverId: String, localLatitude: String, localLongitude: String)
    }
}
