/*
 * Relays flash-sale requests from the spike screen to MainService: the session time list, the
 * goods list, and setting or cancelling a reminder. Callers build the parameter maps, and the
 * presenter forwards them unchanged. List results reach the view even when null. The reminder
 * callbacks carry no data, so the view learns only that the request succeeded.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.SpikeContract
import com.tallafen.banji.netService.ComResultListener

/**
 *类描述：秒杀存在页面逻辑区域
 */
class SpikePresenter(
    private val mView: SpikeContract.SpikeView<*>
) : SpikeContract.SpikePresenter {

    /**
     * Lazy, so the Viewable cast runs on the first request rather than when the presenter is
     * built.
     */
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {

    }

    /**
     * 获取场次时间列表
     */
    override fun getSecKilTimeList(map: Map<String, Any>) {
        mainService.getSecKilTimeList(map, object : ComResultListener<SecKillTimeBean>(mView as Viewable) {
            override fun success(result: SecKillTimeBean?) {
                mView.successTimeList(result)
            }
        })
    }

    /**
     * 获取秒杀商品列表
     * @param map Map<String, Any>
     */
    override fun getSecGoodsList(map: Map<String, Any>) {
        mainService.getSecGoodsList(map, object : ComResultListener<SecGoodsBean>(mView as Viewable) {
            override fun success(result: SecGoodsBean?) {
                mView.successGoodsList(result)
            }
        })
    }

    /**
     * 提交秒杀提醒
     * @param map Map<String, Any>
     */
    override fun postRemind(map: Map<String, Any>) {
        mainService.postSecRemind(map,object :ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {
                // The BaseBean body is ignored here, so no server message reaches the view.
                mView.successRemind()
            }
        })
    }

    /**
     * 取消秒杀提醒
     * @param map Map<String, Any>
     */
    override fun putCancelRemind(map: Map<String, Any>) {
        mainService.putSecCancelRemind(map,object :ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {
                mView.successCancel()
            }
        })
    }


}
