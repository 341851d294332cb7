/*
 * Pairs a presenter that requests getCateOneTwo data for a position_type string with a view
 * callback that receives the AllSortBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.AllSortBean

interface AllSortContract {
    interface AllSortPresenter: BasePresenter {
        fun getCateOneTwo(position_type: String)
    }

    interface AllSortView<E : BasePresenter?>: BaseView<E> {
        /**
         * The bean is nullable, so implementations must handle a null result.
         */
        fun sucessSortData(allSortBean: AllSortBean?)
    }
}
