/*
 * Handles the response to removing a collection. On success it tells the view the collect was
 * cancelled and does not look at the result.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.contract.DecorateShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class DeleteCollectListener(private val presenter: DecorateShopDetailsPresenter,
                            view: DecorateShopDetailsContract.DecorateShopDetailsView<*>):
    ComResultListener<BaseBean>(view) {

    override fun success(result: BaseBean?) {
        presenter.mView.successCancelCollect()
    }
}
