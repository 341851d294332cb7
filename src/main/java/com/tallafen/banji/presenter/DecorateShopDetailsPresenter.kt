/*
 * Backs the shop details screen. It loads shop info, adds and removes collections, and checks
 * three kinds of store marketing activity through one lazily built MainService. Each call uses a
 * new listener that reports to the view. The three activity checks share one params map, which is
 * cleared and refilled with store_id on every call.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorateShopDetailsContract

class DecorateShopDetailsPresenter(val mView: DecorateShopDetailsContract.DecorateShopDetailsView<*>):
    DecorateShopDetailsContract.DecorateShopDetailsPresenter{

    private val mainService: MainService by lazy {
        MainService(mView)
    }
    // 活动查询共用的请求参数
    private val params : MutableMap<String, Any> by lazy { mutableMapOf<String,Any>() }


    override fun getServiceList(map: Map<String, Any>) {
        mainService.getServiceList(map,ShopDetailsServiceListListener(mView))
    }

    override fun getShopInfo(map: Map<String, Any>) {
        mainService.getShopInfo(map,ShopInfoListener(this,mView))
    }

    override fun postCollect(map: Map<String, Any>) {
        mainService.postCollect(map,PostCollectListener(this,mView))
    }

    override fun deleteCollect(collectId: String) {
        mainService.deleteCollectionCancel(collectId,DeleteCollectListener(this,mView))
    }

    override fun getHasEggActivity(storeId: String) {
        // A copy of the map is passed to the service, so the next clear on the shared map cannot
        // change a request that was already handed over.
        params.clear()
        params["store_id"] = storeId
        mainService.getHasEggActivity(params.toMutableMap(),HasEggActivityListener(this,mView))
    }

    override fun getTurntableActivity(storeId: String) {
        params.clear()
        params["store_id"] = storeId
        mainService.getHasTurntableActivity(params.toMutableMap(),TurntableActivityListener(this,mView))
    }

    override fun getHasTreeActivity(storeId: String) {
        params.clear()
        params["store_id"] = storeId
        mainService.getHasRedEnvelopeActivity(params.toMutableMap(),HasTreeActivityListener(this,mView))
    }


    override fun start() {
    }
}
