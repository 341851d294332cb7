/*
 * Sends shop list queries and filter requests to a lazily created MainService and hands each
 * successful result to the list view. Only success is overridden, so failures go through
 * ComResultListener's base handling.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopListContract
import com.tallafen.banji.netService.ComResultListener

class ShopListPresenter(private val mView: ShopListContract.ShopListView<*>) :
    ShopListContract.ShopListPresenter {

    /**
     * Created on the first request; the view must implement Viewable or the cast throws.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun postShopList(shopListPostBean: ShopListPostBean) {
        mainService.postShopList(
            shopListPostBean,
            object : ComResultListener<ShopListBean>(mView as Viewable) {
                override fun success(result: ShopListBean) {
                    mView.sucessShopListData(result)
                }
            })
    }

    /**
     * areaCode may be null and is passed to the service without a check.
     */
    override fun getShopFilter(areaCode: String?) {
        mainService.getShopFilter(
            areaCode,
            object : ComResultListener<ShopFilterBean>(mView as Viewable) {
                override fun success(result: ShopFilterBean) {
                    mView.sucessShopFilterData(result)
                }
            })
    }

    override fun start() {

    }
}
