/*
 * Drives the shopping cart screen: it fetches cart pages, edits items, moves items to favourites
 * and deletes items through MainService. It then calls one success method on the view for each
 * operation. Unlike the address presenters, none of these callbacks checks for a null body.
 */
package com.tallafen.banji.presenter

import android.util.ArrayMap
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.HomeShopBean
import com.tallafen.banji.bean.ShopCarBean
import com.tallafen.banji.bean.ShopCarCollectPostBean
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopCarContract
import com.tallafen.banji.netService.ComResultListener

/**
 * ShopCar
 *
 */
class ShopCarPresenter(private val mView: ShopCarContract.ShopCarView<*>) : ShopCarContract.ShopCarPresenter {

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun getShopCarList(page: Int) {
        // Page size is fixed at 20 and only the page number comes from the caller; the result is
        // passed on even when null, so successShopCarData must accept null.
        mainService.getShopCarList(page, 20, object : ComResultListener<ShopCarBean>(mView as Viewable) {
            override fun success(result: ShopCarBean?) {
                mView.successShopCarData(result)
            }
        })
    }

    override fun putEditShopCar(shopCarOptionPostBean: ShopCarOptionPostBean) {
        mainService.putEditShopCar(shopCarOptionPostBean, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                mView.successEdit()
            }
        })
    }

    override fun postShopCarCollect(shopCarCollectPostBean: ShopCarCollectPostBean) {
        // The response is parsed as HomeShopBean but its content is discarded; only the fact of
        // success reaches the view.
        mainService.postShopCarCollect(shopCarCollectPostBean, object : ComResultListener<HomeShopBean>(mView as Viewable) {
            override fun success(result: HomeShopBean?) {
                mView.successCollect()
            }
        })
    }

    override fun deleteShopCar(map: ArrayMap<String, List<Any>>) {
        mainService.deleteShopCar(map, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                mView.successDelete()
            }
        })
    }

}
