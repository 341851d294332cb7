/*
 * Submits a new refund request for an order and tells the view only when it succeeds. Failures get
 * only ComResultListener's default handling. start is empty.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.PostRefundBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.RefundRequestContract
import com.tallafen.banji.netService.ComResultListener

class RefundRequestPresenter(internal val mView:RefundRequestContract.RefundRequestView<*>):RefundRequestContract.RefundRequestPresenter {

    private val mainService:MainService by lazy {
        MainService(mView)
    }

    override fun postOrderRefund(postRefundBean: PostRefundBean) {
        mainService.postOrderRefund(postRefundBean,object :ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                // The response body is ignored, and any successful response triggers
                // orderRefundSuccess.
                mView.orderRefundSuccess()
            }
        })
    }

    override fun start() {

    }
}
