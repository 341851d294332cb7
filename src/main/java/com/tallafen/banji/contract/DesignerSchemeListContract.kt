/*
 * Lists a designer's schemes page by page and applies a support action to one scheme, using the
 * same selectType-based call as the scheme details contract.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateSchemeListBean

interface DesignerSchemeListContract {

    interface DesignerSchemeListPresenter : BasePresenter {
        fun getDecorateSchemeList(designerId: String, isPage: Boolean)
        fun putDecorateSupported(schemeId: String, selectType: Int)
        fun addPageStr()
    }

    interface DesignerSchemeListView<E : BasePresenter> : BaseView<E> {
        fun decorateSchemeListSuccess(decorateSchemeListBean: DecorateSchemeListBean, isPage: Boolean)
        fun decorateSupportedSuccess()
    }
}
