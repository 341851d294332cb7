/*
 * Manages comments on one scheme: a paged comment fetch, plus changing a comment's visibility
 * status or its sort value, each with its own no-data success callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateCommentBean

interface DecorationSchemeEvaluationContract {

    interface DecorationSchemeEvaluationPresenter : BasePresenter {
        fun getSchemeComment(schemeId: String, isPage: Boolean)
        fun putSchemeCommentShow(
            commentId: String,
            commentStatus: Int
        )
        fun putSchemeCommentSort(
            commentId: String,
            commentSort: Int
        )
        /**
         * Has no parameters, so any page value it changes must be held by the implementing
         * presenter.
         */
        fun addPageStr()
    }

    interface DecorationSchemeEvaluationView<E : BasePresenter> : BaseView<E> {
        fun schemeCommentSuccess(
            decorateCommentBean: DecorateCommentBean,
            isPage: Boolean
        )

        fun schemeCommentShowSuccess()
        fun schemeCommentSortSuccess()
    }
}
