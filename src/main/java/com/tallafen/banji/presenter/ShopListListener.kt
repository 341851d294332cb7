/*
 * Hands the shop list response for the decorate list screen to the view unchanged, so handling of
 * paging or empty data is left to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.contract.DecorateListContract
import com.tallafen.banji.netService.ComResultListener

class ShopListListener(private val presenter: DecorateListPresenter,
                       view: DecorateListContract.DecorateListView<*>):
    ComResultListener<ShopListBean>(view) {

    override fun success(result: ShopListBean?) {
        presenter.mView.successListData(result)
    }
}
