/*
 * Loads the saved address list and deletes single addresses for the address screen, forwarding
 * each non-null response to the view; a null response produces no view callback from this class.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AddressListBean
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShippingAddressContract
import com.tallafen.banji.netService.ComResultListener

/**
 * ShippingAddress
 *
 */
class ShippingAddressPresenter(private val mView: ShippingAddressContract.ShippingAddressView<*>) :
    ShippingAddressContract.ShippingAddressPresenter {

    /**
     * Built lazily from the view, which must implement Viewable or the cast throws
     * ClassCastException.
     */
    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun getAddressListData() {
        mainService.getAddressListData(object : ComResultListener<AddressListBean>(mView as Viewable) {
            override fun success(result: AddressListBean?) {
                if(result != null)
                    mView .addressListDataSuccess(result)
            }
        })
    }

    /**
     * The id is passed to MainService unchanged, and the view never receives the response body.
     */
    override fun deleteAddress(address_id: String) {
        mainService.deleteAddress(address_id, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                if(result != null)
                    mView .deleteAddressSuccess()
            }
        })
    }

}
