/*
 * Presenter for the user's flash-sale list: it passes query maps unchanged to MainService and
 * hands the results to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.MySpikeContract
import com.tallafen.banji.netService.ComResultListener

class MySpikePresenter(private val mView: MySpikeContract.MySpikeView<*>) : MySpikeContract.MySpikePresenter {

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    override fun start() {
    }

    override fun getMySecList(map: Map<String, Any>) {
        mainService.getMySecList(map, object : ComResultListener<SecGoodsBean>(mView) {
            override fun success(result: SecGoodsBean?) {
                // The response, which may be null, goes to the view as it is.
                mView.successGoodsList(result)
            }
        })
    }

    override fun putCancelRemind(map: Map<String, Any>) {
        mainService.putSecCancelRemind(map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                // The view's cancel callback takes no data, so the response body is not used.
                mView.successCancelRemind()
            }
        })
    }

}
