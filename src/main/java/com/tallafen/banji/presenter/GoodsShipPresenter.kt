/*
 * Loads an order's shipping details and submits a shipment, passing each outcome to the view. Both
 * calls use a lazily created MainService with listeners bound to the view. A null success result
 * is dropped. Only the submit path overrides the failure callbacks, so the view hears about failed
 * shipments but not failed detail loads.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.OrderShipBean
import com.tallafen.banji.bean.PostShipGoodsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.GoodsShipContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.netService.ResultListener

class GoodsShipPresenter constructor(private val mView: GoodsShipContract.GoodsShipView<*>) :
        GoodsShipContract.GoodsShipPresenter {
    private val mainService by lazy {
        MainService(mView as Viewable)
    }


    override fun getShipGoodsDetails(order_id: String) {
        mainService.getShipGoodsDetails(order_id,
            object : ComResultListener<OrderShipBean>(mView as Viewable) {
                override fun success(result: OrderShipBean?) {
                    // A null detail result never reaches the view.
                    result?.let { mView.shipGoodsDetailsSuccess(it) }
                }
            } as ResultListener<OrderShipBean>)
    }

    override fun postShipGoods(postShipGoodsBean: PostShipGoodsBean) {
        mainService.postShipGoods(postShipGoodsBean,
            object : ComResultListener<BaseBean>(mView as Viewable) {
                override fun success(result: BaseBean?) {
                    result?.let { mView.shipGoodsSuccess() }
                }

                // The view is notified before the base listener's error handling runs. errorHandle
                // below does the same for thrown failures, so both failure routes end in
                // shipGoodsError.
                override fun error(code: Int, msg: String?) {
                    mView.shipGoodsError()
                    super.error(code, msg)
                }

                override fun errorHandle(e: Throwable?) {
                    mView.shipGoodsError()
                    super.errorHandle(e)
                }
            } as ResultListener<BaseBean>)
    }

    override fun start() {
    }
}
