/*
 * Requests shop lists and shop filter options for the decorate list screen through one lazily
 * created MainService. Each call gets a new listener that hands its response to this presenter's
 * view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorateListContract

class DecorateListPresenter(val mView: DecorateListContract.DecorateListView<*>):
    DecorateListContract.DecorateListPresenter{

    private val mainService: MainService by lazy {
        MainService(mView)
    }

    override fun getShopList(shopListPostBean: ShopListPostBean?) {
        mainService.postShopList(shopListPostBean,ShopListListener(this,mView))
    }

    override fun getShopFilter(areaCode: String?) {
        mainService.getShopFilter(areaCode,ShopFilterListener(this,mView))
    }

    override fun start() {
    }
}
