/*
 * Receives the service list for the shop details screen, but its success callback does nothing
 * with the result.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ServiceBean
import com.tallafen.banji.contract.DecorateShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class ShopDetailsServiceListListener(view: DecorateShopDetailsContract.DecorateShopDetailsView<*>):
    ComResultListener<ServiceBean>(view) {

    override fun success(result: ServiceBean?) {
    }
}
