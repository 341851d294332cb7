/*
 * Loads the order evaluation details layout through getContentView. initView and initData have
 * empty bodies, so no views are bound and no data is requested.
 */
package com.tallafen.banji.activity

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.contract.OrderEvaluationDetailsContract

class OrderEvaluationDetailsActivity : BaseTitleActivity<OrderEvaluationDetailsContract.OrderEvaluationDetailsActivityPresenter>(), OrderEvaluationDetailsContract.OrderEvaluationDetailsActivityView<OrderEvaluationDetailsContract.OrderEvaluationDetailsActivityPresenter> {

    override fun getContentView(): Int {
        return R.layout.app_activity_order_evaluation_details
    }

    override fun initView() {

    }

    override fun initData() {

    }

}
