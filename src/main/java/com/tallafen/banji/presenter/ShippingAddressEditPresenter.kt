/*
 * Turns add, edit, delete and region-code requests from the address-edit screen into MainService
 * calls, and reports each outcome back to the same view through its callback methods. The view
 * must also implement Viewable, because it is cast to that type both to build the service and to
 * build every result listener.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AddressAddBean
import com.tallafen.banji.bean.AddressCodeBean
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShippingAddressEditContract
import com.tallafen.banji.netService.ComResultListener

/**
 * ShippingAddressEdit
 *
 */
class ShippingAddressEditPresenter(private val mView: ShippingAddressEditContract.ShippingAddressEditView<*>) :
    ShippingAddressEditContract.ShippingAddressEditPresenter {

    /**
     * Created on first access and then reused, so no service exists until the first request is
     * made.
     */
    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun postAddressAdd(addressAddBean: AddressAddBean) {
        mainService.postAddressAdd(addressAddBean, object : ComResultListener<BaseBean>(mView as Viewable) {
            // The view is told the add succeeded even when the response body is null, unlike
            // delete and region lookup.
            override fun success(result: BaseBean?) {
                mView.addressAddSuccess()
            }
        })
    }

    override fun putAddressEdit(addressAddBean: AddressAddBean) {
        mainService.putAddressEdit(addressAddBean, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                mView.addressEditSuccess()
            }
        })
    }

    override fun deleteAddress(address_id: String) {
        mainService.deleteAddress(address_id, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                // When the body is null, the view gets no callback from here.
                if(result != null)
                    mView .deleteAddressSuccess()
            }
        })
    }

    override fun getRegionCode(districtStr: String) {
        mainService.getRegionCode(districtStr, object : ComResultListener<AddressCodeBean>(mView as Viewable) {
            override fun success(result: AddressCodeBean?) {
                if(result != null)
                    mView.regionCodeSuccess(result)
            }
        })
    }


}
