/*
 * Submits ordinary and flash-sale orders and reads the address list and flash-sale order status.
 * Each method makes one MainService call and hands its success reply straight to the view. The
 * service is built on first use. Every listener here overrides only success, so error handling is
 * left to ComResultListener.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.AddressListBean
import com.tallafen.banji.bean.ImportOrderBean
import com.tallafen.banji.bean.ImportOrderPostBean
import com.tallafen.banji.bean.SecOrderPostBean
import com.tallafen.banji.bean.SecOrderStatusBean
import com.tallafen.banji.bean.SpikeOrderBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderSubmitContract
import com.tallafen.banji.netService.ComResultListener

class OrderSubmitPresenter(val mView: OrderSubmitContract.OrderSubmitView<*>) : OrderSubmitContract.OrderSubmitPresenter {

    private val mainService by lazy {
        MainService(mView)
    }

    override fun postOrder(importOrderPostBean: ImportOrderPostBean) {
        mainService.postOrder(importOrderPostBean, object : ComResultListener<ImportOrderBean>(mView) {
            override fun success(result: ImportOrderBean?) {
                // The result is passed on even when null, so the view has to handle a missing
                // reply.
                mView.successImport(result)
            }
        })
    }

    override fun getAddress() {
        mainService.getAddressListData(object : ComResultListener<AddressListBean>(mView) {
            override fun success(result: AddressListBean?) {
                mView.successAddressData(result)
            }
        })
    }

    /**
     * 发送限时特价的秒杀商品的订单
     */
    override fun postSpikeOrder(postBean: SecOrderPostBean) {
        mainService.postSecOrder(postBean, object : ComResultListener<SpikeOrderBean>(mView) {
            override fun success(result: SpikeOrderBean?) {
                // A missing reply, data object or order_key becomes an empty string, so the view
                // always receives a non-null key.
                mView.successSpikeOrder(result?.data?.order_key.orEmpty())
            }
        })
    }

    override fun getSecOrderStatus(orderKey: String) {
        mainService.getSecOrderStatus(orderKey, object : ComResultListener<SecOrderStatusBean>(mView) {
            override fun success(result: SecOrderStatusBean?) {
                // As with the other calls, a null status reply reaches the view unchanged.
                mView.successSecOrderStatus(result)
            }
        })
    }

    override fun start() {

    }
}
