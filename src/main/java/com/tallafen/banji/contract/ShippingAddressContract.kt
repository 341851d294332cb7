/*
 * Contract for the shipping-address list. The presenter loads all addresses and deletes one by
 * address_id, with a view callback for each result.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.AddressListBean

/**
 * 收货信息
 */
interface ShippingAddressContract {

    interface ShippingAddressView<E : BasePresenter> : BaseView<E> {
        fun addressListDataSuccess(addressListBean: AddressListBean)
        fun deleteAddressSuccess()
    }

    interface ShippingAddressPresenter : BasePresenter {
        //获取地址信息
        fun getAddressListData()
        //删除地址
        fun deleteAddress(address_id: String)
    }
}
