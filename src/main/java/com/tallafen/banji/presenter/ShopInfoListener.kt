/*
 * Delivers shop details to the view once the response arrives. A null result is dropped, so the
 * view is never told of an empty reply.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ShopDecorateDetailsBean
import com.tallafen.banji.contract.DecorateShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class ShopInfoListener(private val presenter: DecorateShopDetailsPresenter,
                       view: DecorateShopDetailsContract.DecorateShopDetailsView<*>):
    ComResultListener<ShopDecorateDetailsBean>(view) {

    override fun success(result: ShopDecorateDetailsBean?) {
        if(result != null){
            presenter.mView.successShopInfo(result)
        }
    }
}
