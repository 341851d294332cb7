/*
 * Contract for the address editor. The same AddressAddBean serves both adding and editing. Region
 * codes come from a district string, as in OpenShopContract, and deletion matches the list
 * screen's call.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.AddressAddBean
import com.tallafen.banji.bean.AddressCodeBean

/**
 * 收货信息-编辑信息
 */
interface ShippingAddressEditContract {

    interface ShippingAddressEditView<E : BasePresenter> : BaseView<E> {
        fun regionCodeSuccess(addressCodeBean: AddressCodeBean)
        fun addressAddSuccess()
        fun addressEditSuccess()
        fun deleteAddressSuccess()
    }

    interface ShippingAddressEditPresenter : BasePresenter {
        fun getRegionCode(districtStr: String)
        /**
         * Adding and editing differ only in which method receives the bean, and each has its own
         * success callback.
         */
        fun postAddressAdd(addressAddBean: AddressAddBean)
        fun putAddressEdit(addressAddBean: AddressAddBean)
        fun deleteAddress(address_id: String)
    }
}
