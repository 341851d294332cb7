/*
 * Loads the style and color options for designer filtering and a paged designer list filtered by
 * style, color and default code strings.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DesignerListBean
import com.tallafen.banji.bean.DesignerStyleColorBean

interface DesignerListContract {
    interface DesignerListPresenter : BasePresenter {
        fun getDesignerStyle()
        /**
         * styleList and colorList are plain Strings rather than lists.
         */
        fun getDesignerList(styleList: String, colorList: String, defaultCode: String, isPage: Boolean)
        fun addPageStr()
    }

    interface DesignerListView<E : BasePresenter> : BaseView<E> {
        fun designerStyleSuccess(designerStyleColorBean: DesignerStyleColorBean)
        fun designerListSuccess(designerListBean: DesignerListBean, isPage: Boolean)
    }
}
