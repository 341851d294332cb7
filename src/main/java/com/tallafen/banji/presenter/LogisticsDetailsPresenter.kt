/*
 * Fetches logistics data for an order through MainService and passes each non-null result to the
 * view. The relation lookup also drops results whose data list is empty, so the view is only
 * called when related orders exist. Both callbacks are ComResultListener subclasses bound to the
 * same view, and no state is kept between calls.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.LogisticsDetailsBean
import com.tallafen.banji.bean.LogisticsRelationBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LogisticsDetailsContract
import com.tallafen.banji.netService.ComResultListener

class LogisticsDetailsPresenter(private val mView: LogisticsDetailsContract.LogisticsDetailsView<*>)
    : LogisticsDetailsContract.LogisticsDetailsPresenter {

    /**
     * Built from the view on first use, so a presenter that never sends a request never creates a
     * MainService.
     */
    private val mainService by lazy { MainService(mView) }

    override fun start() {
    }

    /**
     *  根据订单号和商品ID获取物流详情
     *  orderId：订单ID   orderGoodsId：商品ID
     */
    override fun getLogisticsDetails(orderId: String, orderGoodsId: String) {
        mainService.getLogisticsDetails(orderId,orderGoodsId,object :ComResultListener<LogisticsDetailsBean>(mView){
            override fun success(result: LogisticsDetailsBean?) {
                result?.let {
                    mView.logisticsDetailsSuccess(it)
                }
            }
        })
    }

    /**
     *  根据订单ID获取对应订单下的关联订单
     */
    override fun getLogisticsRelation(orderId: String) {
        mainService.getLogisticsRelation(orderId,object :ComResultListener<LogisticsRelationBean>(mView){
            override fun success(result: LogisticsRelationBean?) {
                result?.let {
                    if (it.data.isNotEmpty()){
                        mView.logisticsRelationSuccess(it)
                    }
                }
            }
        })
    }
}
