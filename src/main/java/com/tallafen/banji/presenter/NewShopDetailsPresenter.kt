/*
 * Loads a store's details for the given coordinates and adds the store to, or removes it from, the
 * user's collection through MainService. Only the details request reports failures back to the
 * view. The collect and cancel requests leave failures to ComResultListener's own handling.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CollectOptionBean
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.NewShopDetailsContract
import com.tallafen.banji.netService.ComResultListener

class NewShopDetailsPresenter(private val mView: NewShopDetailsContract.NewShopDetailsView<*>) :
        NewShopDetailsContract.NewShopDetailsPresenter {
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun getShopDetails(storeId: String, latitude: String, longitude: String) {
        mainService.getShopDetails(storeId, latitude, longitude, object : ComResultListener<ShopDetailsBean>(mView as Viewable) {
            override fun success(result: ShopDetailsBean?) {
                mView.sucessDetailsData(result)
            }

            // There are two failure paths: an error code from the server and a thrown exception.
            // Both run the listener's default handling first and then call errorDetailsData, so
            // the view hears of the failure either way.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.errorDetailsData()
            }

            override fun errorHandle(e: Throwable?) {
                super.errorHandle(e)
                mView.errorDetailsData()
            }
        })
    }

    override fun postCollect(map: Map<String, Any?>) {
        mainService.postCollect(map, object : ComResultListener<CollectOptionBean>(mView as Viewable) {
            override fun success(result: CollectOptionBean?) {
                mView.successCollect(result)
            }
        })
    }

    override fun deleteCollect(collectId: String) {
        mainService.deleteCollectionCancel(collectId,object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                // A successful cancel passes no data to the view, and the returned body is
                // ignored.
                mView.successCancelCollect()
            }
        })
    }


    override fun start() {

    }
}
