/*
 * Contract for submitting an order, with two paths. A normal order is posted as an
 * ImportOrderPostBean. A spike order is posted as a SecOrderPostBean, and its order key reaches
 * successSpikeOrder. That key is the same kind of string getSecOrderStatus takes to query the
 * order's status.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.AddressListBean
import com.tallafen.banji.bean.ImportOrderBean
import com.tallafen.banji.bean.ImportOrderPostBean
import com.tallafen.banji.bean.SecOrderPostBean
import com.tallafen.banji.bean.SecOrderStatusBean

/**
 * 提交订单
 */
interface OrderSubmitContract {

    interface OrderSubmitView<E : BasePresenter> : BaseView<E> {
        fun successImport(importOrderBean: ImportOrderBean?)
        fun successSpikeOrder(orderKey: String)
        fun successAddressData(addressListBean: AddressListBean?)
        fun successSecOrderStatus(secOrderStatusBean: SecOrderStatusBean?)
    }

    interface OrderSubmitPresenter : BasePresenter {
        fun postOrder(importOrderPostBean: ImportOrderPostBean)
        fun postSpikeOrder(postBean: SecOrderPostBean)
        /**
         * Loads saved addresses for the form; the result arrives as a nullable bean in
         * successAddressData.
         */
        fun getAddress()
        fun getSecOrderStatus(orderKey: String)
    }
}
