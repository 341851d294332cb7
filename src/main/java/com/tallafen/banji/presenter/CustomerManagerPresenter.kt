/*
 * Presenter that loads one page of a store's customers of a given type through a lazily created
 * MainService and passes the result to the view. The caller tracks the page number, because this
 * presenter keeps no paging state.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CustomerManagerBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CustomerManagerContract
import com.tallafen.banji.netService.ComResultListener

class CustomerManagerPresenter(internal val mView: CustomerManagerContract.CustomerManagerView<*>) : CustomerManagerContract.CustomerManagerPresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun getCustomerList(storeId: String, page: Int, customerType: Int) {
        // The page size is fixed at 20. The success handler passes the result to the view even
        // when it is null, without the null check the other presenters use.
        mainService.getCustomerList(storeId, page, 20, customerType, object : ComResultListener<CustomerManagerBean>(mView as Viewable) {
            override fun success(result: CustomerManagerBean?) {
                mView.successCustomerListData(result)
            }
        })
    }


}
