package com.tallafen.banji.presenter

import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.contract.CustomerShopListContract
import com.tallafen.banji.netService.ComResultListener

class CustomerShopListModelListener(private val presenter: CustomerShopListPresenter,
                                    private val isPage:Boolean, view: CustomerShopListContract.CustomerShopListView<*>):
    ComResultListener<ShopListBean>(view) {

    override fun success(result: ShopListBean?) {
        if (result != null && result.data != null) {
            presenter.mView.successShopListData(result,isPage)
            // The view is called before the flag changes, so during successShopListData hasNextPage
            // still reflects the previous page.
            presenter.hasNextPage = result.data!!.has_next
        }
    }
}
