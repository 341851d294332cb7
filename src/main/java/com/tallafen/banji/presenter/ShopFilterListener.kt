/*
 * Passes the shop filter response for an area code to the list presenter's view unchanged, and a
 * null result is passed through without a check.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.contract.DecorateListContract
import com.tallafen.banji.netService.ComResultListener

class ShopFilterListener(private val presenter: DecorateListPresenter,
                         view: DecorateListContract.DecorateListView<*>):
    ComResultListener<ShopFilterBean>(view) {

    override fun success(result: ShopFilterBean?) {
        presenter.mView.sucessShopFilterData(result)
    }
}
