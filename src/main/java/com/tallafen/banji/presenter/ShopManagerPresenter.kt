/*
 * Fetches a store's details for the store management screen. getShopDetails passes the store id
 * and two empty strings to MainService, then hands the success result to the view's
 * sucessDetailsData, even when that result is null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ShopDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopManagerContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 类 描 述:门店Presenter
 */
class ShopManagerPresenter (private val mView:ShopManagerContract.ShopManagerView<*>):ShopManagerContract.ShopManagerPresenter{

    /**
     * Created on first use, so the cast to Viewable runs only on the first request, not at
     * construction.
     */
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {
    }

    /**
     * 获得门店管理界面信息
     * @param storeId String
     */
    override fun getShopDetails(storeId: String) {
        mainService.getShopDetails(storeId,"","",object :ComResultListener<ShopDetailsBean>(mView as Viewable){
            override fun success(result: ShopDetailsBean?) {
                mView.sucessDetailsData(result)
            }
        })
    }

}
