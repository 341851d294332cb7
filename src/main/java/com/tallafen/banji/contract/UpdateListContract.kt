/*
 * Declares a paged update list request whose isPage flag comes back with a non-null UpdateBean,
 * plus a delete by version id. The delete's success callback carries nothing, so the view must
 * rely on its own record of which entry it removed.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.UpdateBean

interface UpdateListContract {
    interface UpdateListPresenter : BasePresenter {
        fun getUpdateList(
            isPage: Boolean
        )

        fun addPageStr()
        fun setAppVersionDelete(
            versionsId: String
        )
    }

    interface UpdateListView<E : BasePresenter> : BaseView<E> {
        fun getUpdateListSuccess(
            isPage: Boolean,
            updateBean: UpdateBean
        )

        fun setAppVersionDeleteSuccess()
    }
}
