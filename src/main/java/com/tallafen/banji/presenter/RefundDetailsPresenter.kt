/*
 * Loads, updates and deletes the refund record for an order through one lazily created
 * MainService. A load reaches the view only when the result and its data id are both non-null. An
 * update reports failure on both error paths, as the agree presenter does. A delete reports only
 * success, so its failures get just the listener's default handling.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.PostShopRefundBean
import com.tallafen.banji.bean.RefundDetailBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.RefundDetailsContract
import com.tallafen.banji.netService.ComResultListener

class RefundDetailsPresenter(internal val mView:RefundDetailsContract.RefundDetailsView<*>):RefundDetailsContract.RefundDetailsPresenter {

    private val mainService:MainService by lazy {
        MainService(mView)
    }

    override fun getOrderRefund(order_id: String) {
        mainService.getOrderRefund(order_id,object :ComResultListener<RefundDetailBean>(mView){
            override fun success(result: RefundDetailBean?) {
                result?.apply {
                    // If data or its id is null, for example an order with no refund record, no
                    // view callback runs at all, neither success nor error.
                    if (result.data?.id != null) {
                        mView.getOrderRefundSuccess(this)
                    }
                }
            }
        })
    }

    override fun putOrderRefund(postShopRefundBean: PostShopRefundBean) {
        mainService.putOrderRefund(postShopRefundBean,object :ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                mView.putOrderRefundSuccess()
            }

            override fun error(code: Int, msg: String?) {
                mView.putOrderRefundError()
                super.error(code, msg)
            }

            override fun errorHandle(e: Throwable) {
                mView.putOrderRefundError()
                super.errorHandle(e)
            }
        })
    }

    override fun deleteOrderRefund(id: String, order_id: String) {
        // Both the refund id and the order id are sent. There is no error override, so a failed
        // delete gives the view no callback.
        mainService.deleteOrderRefund(id, order_id, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.deleteOrderRefundSuccess()
            }
        })
    }

    override fun start() {

    }
}
