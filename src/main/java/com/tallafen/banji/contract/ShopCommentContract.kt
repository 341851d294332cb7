/*
 * Contract for a shop's reviews: the presenter takes a string-keyed query map, and the view
 * receives a nullable EvaluateListBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.EvaluateListBean

/**
 * 商铺评价
 */
interface ShopCommentContract {

    interface ShopCommentView<E : BasePresenter> : BaseView<E> {
        fun successEvaluateData(evaluateListBean: EvaluateListBean?)
    }

    interface ShopCommentPresenter : BasePresenter {
        fun getCommentList(map: Map<String, Any>)
    }
}
