/*
 * Fetches a store's shop details for the chat service list and passes any non-null response to the
 * view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ShopDecorateDetailsBean
import com.tallafen.banji.contract.ChatChooseServiceContract
import com.tallafen.banji.netService.ComResultListener

class ChatChooseServicePresenter (private val mView:ChatChooseServiceContract.ChatChooseServiceView<*>): BaseListPresenter<ChatChooseServiceContract.ChatChooseServiceView<*>>(mView),ChatChooseServiceContract.ChatChooseServicePresenter{

    override fun getServiceList(storeId: String) {

        val mainService = getMainService()

        val map = getParamsMap()
        // Clearing drops every entry getParamsMap already held, so the request carries only
        // store_id.
        map.clear()
        map["store_id"] = storeId

        // Calls getShopInfo directly rather than going through getDataList, so the has-next flag
        // is never touched here.
        mainService.getShopInfo(map, object : ComResultListener<ShopDecorateDetailsBean>(mView) {
            override fun success(result: ShopDecorateDetailsBean?) {
                result?.let {
                    mView.serviceListSuccess(it)
                }
            }
        })
    }

    override fun getRealDataList(params: Map<String, Any>, isPage: Boolean) {

    }


}
