/*
 * Reports whether a store has a turntable activity. The view's hasTurntableActivitySuccess runs
 * only when the response and its data are both non-null; otherwise nothing happens.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.HasMarketingActivityBean
import com.tallafen.banji.contract.DecorateShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class TurntableActivityListener(private val presenter: DecorateShopDetailsPresenter,
                                view: DecorateShopDetailsContract.DecorateShopDetailsView<*>):
    ComResultListener<HasMarketingActivityBean>(view) {

    override fun success(result: HasMarketingActivityBean?) {
        if(result != null && result.data != null){
            presenter.mView.hasTurntableActivitySuccess(result)
        }
    }
}
