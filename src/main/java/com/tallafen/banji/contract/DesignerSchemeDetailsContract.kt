/*
 * Serves a single scheme's detail screen: its details, paged comments, posting a comment, a
 * support action chosen by selectType, and a footprint record, all keyed by schemeId.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.DecorateSchemeDetailsBean

interface DesignerSchemeDetailsContract {
    interface DesignerSchemeDetailsPresenter : BasePresenter {
        fun getDesignerSchemeDetails(schemeId: String)
        fun getSchemeComment(schemeId: String, isPage: Boolean)
        fun postDecorateCommentAdd(schemeId: String, content: String)
        /**
         * selectType is an Int code choosing the support action; the view's matching callback
         * takes no data.
         */
        fun putDecorateSupported(schemeId: String, selectType: Int)
        fun addFootPrint(schemeId: String)
        fun addPageStr()
    }

    interface DesignerSchemeDetailsView<E : BasePresenter> : BaseView<E> {
        fun designerSchemeDetailsSuccess(decorateSchemeDetailsBean: DecorateSchemeDetailsBean)

        fun schemeCommentSuccess(decorateCommentBean: DecorateCommentBean, isPage: Boolean)
        fun decorateCommentAddSuccess()
        fun decorateSupportedSuccess()
    }
}
