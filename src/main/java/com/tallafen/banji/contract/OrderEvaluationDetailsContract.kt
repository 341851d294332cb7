/*
 * Declares an empty view and presenter pair for the evaluation-detail screen, adding nothing
 * beyond the base interfaces.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView

/**
 * 评价详情
 */
interface OrderEvaluationDetailsContract {

    interface OrderEvaluationDetailsActivityView<E : BasePresenter> : BaseView<E> {
    }

    interface OrderEvaluationDetailsActivityPresenter : BasePresenter {
    }
}
