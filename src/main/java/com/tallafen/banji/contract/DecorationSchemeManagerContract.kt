/*
 * Lists a store's decoration schemes by status with paging and updates one scheme's status,
 * mirroring the case manager contract but carrying DecorateSchemeListBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateSchemeListBean

interface DecorationSchemeManagerContract {

    interface DecorationSchemeManagerPresenter : BasePresenter {
        fun getDecorationSchemeList(
            storeId: String,
            status: Int,
            isPage: Boolean
        )

        /**
         * Takes the scheme id and the target status as an Int code.
         */
        fun putDecorationScheme(schemeId: String, status: Int)
        fun addPageStr()
    }

    interface DecorationSchemeManagerView<E : BasePresenter> : BaseView<E> {
        fun decorationSchemeListSuccess(
            decorateSchemeListBean: DecorateSchemeListBean,
            isPage: Boolean
        )
        fun decorationSchemeSuccess()
    }
}
