/*
 * Provides the order evaluation details presenter, which so far holds only a lazily built
 * MainService bound to the view and an empty start.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderEvaluationDetailsContract

/**
 * @Description  订单评价详情实现类
 */
class OrderEvaluationDetailsPresenter(private val mView: OrderEvaluationDetailsContract.OrderEvaluationDetailsActivityView<*>) : OrderEvaluationDetailsContract.OrderEvaluationDetailsActivityPresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }
    override fun start() {

    }

}
