/*
 * Declares a details request that accepts a null site id and a footprint request that requires
 * one. Only the details request has a view callback, so addFootPrint reports nothing back to the
 * view.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.WorkPlaceDetailsBean

interface WorkPlaceDetailsContract {
    interface WorkPlaceDetailsPresenter : BasePresenter {
        fun getWorkPlaceDetails(
            siteId: String?
        )
        fun addFootPrint(siteId: String)
    }

    interface WorkPlaceDetailsView<E : BasePresenter> : BaseView<E> {
        fun successDetailsData(workPlaceDetailsBean: WorkPlaceDetailsBean?)
    }
}
