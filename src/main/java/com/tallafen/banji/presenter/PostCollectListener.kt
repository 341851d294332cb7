/*
 * Handles the response to adding a collection, passing the result straight to the view's
 * successCollect without any check, so it may be null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.contract.DecorateShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class PostCollectListener(private val presenter: DecorateShopDetailsPresenter,
                          view: DecorateShopDetailsContract.DecorateShopDetailsView<*>):
    ComResultListener<CollectOptionBean>(view) {

    override fun success(result: CollectOptionBean?) {
        presenter.mView.successCollect(result)
    }
}
