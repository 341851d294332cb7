/*
 * Submits a shop refund update and reports success or failure to the view. Both failure paths call
 * putOrderRefundError before they delegate to super: error for a code and message, and errorHandle
 * for a thrown exception. The view therefore sees a failure whichever path fires.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.PostShopRefundBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.RefundAgreeContract
import com.tallafen.banji.netService.ComResultListener

class RefundAgreePresenter(internal val mView:RefundAgreeContract.RefundAgreeView<*>):RefundAgreeContract.RefundAgreePresenter {

    private val mainService:MainService by lazy {
        MainService(mView)
    }

    override fun putOrderRefund(postShopRefundBean: PostShopRefundBean) {
        mainService.putOrderRefund(postShopRefundBean,object :ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                mView.putOrderRefundSuccess()
            }

            override fun error(code: Int, msg: String?) {
                // The view is told first, so its error state is set even if the shared handling in
                // super does something else afterwards.
                mView.putOrderRefundError()
                super.error(code, msg)
            }

            override fun errorHandle(e: Throwable) {
                mView.putOrderRefundError()
                super.errorHandle(e)
            }
        })
    }

    override fun start() {

    }
}
