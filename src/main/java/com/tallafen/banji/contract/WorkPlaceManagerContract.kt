/*
 * Declares a paged workplace list filtered by store id and an integer status, with isPage echoed
 * back on success, plus a per-site function request.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.WorkPlaceManagerListBean

interface WorkPlaceManagerContract {
    interface WorkPlaceManagerPresenter : BasePresenter {
        fun getWorkPlaceList(
            storeId: String,
            status: Int,
            isPage: Boolean
        )

        fun addPageStr()
        /**
         * putaway is an Int rather than a Boolean, so this interface does not fix which numbers
         * are valid. Success comes back through the data-less workPlaceFunctionSuccess.
         */
        fun putWorkPlaceFunction(
            siteId: String,
            putaway: Int
        )
    }

    interface WorkPlaceManagerView<E : BasePresenter> : BaseView<E> {
        fun workPlaceListSuccess(
            workPlaceManagerListBean: WorkPlaceManagerListBean,
            isPage: Boolean
        )

        fun workPlaceFunctionSuccess()
    }
}
