/*
 * Loads style and color options and a paged designer scheme list from a mutable parameter map,
 * sharing DesignerStyleColorBean with the designer list contract.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DesignerSchemeListBean
import com.tallafen.banji.bean.DesignerStyleColorBean

interface DesignerSchemeContract {
    interface DesignerSchemePresenter : BasePresenter {
        fun getDesignerStyle()
        /**
         * Its results arrive in designerSchemeSuccess.
         */
        fun getDesignerSchemeList(params: MutableMap<String, Any>, isPage: Boolean)
        /**
         * Takes no arguments, so any page value it advances must be kept by the implementing
         * presenter.
         */
        fun addPageStr()
    }

    interface DesignerSchemeView<E : BasePresenter> : BaseView<E> {
        fun designerSchemeStyleSuccess(designerStyleColorBean: DesignerStyleColorBean)

        fun designerSchemeSuccess(designerSchemeListBean: DesignerSchemeListBean, isPage: Boolean)
    }
}
