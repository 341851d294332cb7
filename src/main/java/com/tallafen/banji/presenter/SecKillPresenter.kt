/*
 * Connects the SecKill screen to MainService. Each of the five request methods passes a
 * caller-built parameter map to one service call and, on success, invokes the matching view
 * callback. The service and every listener are bound to the same view through the Viewable cast,
 * and no state is kept between calls.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.SecCateBean
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.SecKillContract
import com.tallafen.banji.netService.ComResultListener

class SecKillPresenter(val mView: SecKillContract.SecKillView<*>): SecKillContract.SecKillPresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun getSecKilTimeList(map: Map<String, Any>) {
        mainService.getSecKilTimeList(map,object : ComResultListener<SecKillTimeBean>(mView as Viewable){
            override fun success(result: SecKillTimeBean?) {
                // The nullable result is handed on as is, so the view must cope with null, and the
                // same holds for the goods and category lists.
                mView.successTimeList(result)
            }
        })
    }

    override fun getSecGoodsList(map: Map<String, Any>) {
        mainService.getSecGoodsList(map,object : ComResultListener<SecGoodsBean>(mView as Viewable){
            override fun success(result: SecGoodsBean?) {
                mView.successGoodsList(result)
            }
        })
    }

    override fun getSecCateList(map: Map<String, Any>) {
        mainService.getSecCateList(map,object : ComResultListener<SecCateBean>(mView as Viewable){
            override fun success(result: SecCateBean?) {
                mView.successCateList(result)
            }
        })
    }

    override fun postRemind(map: Map<String, Any>) {
        // Goes to postSecRemind, and unlike the list calls, success carries no data to the view.
        mainService.postSecRemind(map,object : ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {
                mView.successRemind()
            }
        })
    }

    override fun putCancelRemind(map: Map<String, Any>) {
        // Cancelling uses putSecCancelRemind and reports through successCancel, not successRemind.
        mainService.putSecCancelRemind(map,object : ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {
                mView.successCancel()
            }
        })
    }
}
