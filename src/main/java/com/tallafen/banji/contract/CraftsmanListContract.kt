/*
 * Declares a presenter call for a filtered, sorted craftsman list and the view callback that takes
 * the resulting bean, with isPage present on both sides.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CraftsmanListBean

interface CraftsmanListContract {

    interface CraftsmanListPresenter : BasePresenter {
        fun getCraftsmanList(
            sort_type: Int,
            defaultCode: String,
            provinceId: String,
            cityId: String,
            region_list: String,
            isPage: Boolean
        )

        /**
         * Takes no arguments and returns nothing, so any page position it moves must be kept by
         * the implementer.
         */
        fun addPageStr()
    }

    interface CraftsmanListView<E : BasePresenter> : BaseView<E> {
        fun craftsmanListSuccess(craftsmanListBean: CraftsmanListBean, isPage: Boolean)
    }
}
