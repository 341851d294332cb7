/*
 * Fetches business card data for a store id and passes it to the view, with MainService created on
 * first use from the view cast to Viewable.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BusinessCardBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.BusinessCardContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 类描述：名片获取数据请求 </br>
 */
class BusinessCardPresenter(val mView: BusinessCardContract.BusinessCardView<*>) :
    BusinessCardContract.BusinessCardPresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun getBusinessCard(storeId: String?) {

        // storeId may be null and is forwarded without a check, and the result goes straight to
        // successCardData.
        mainService.getBusinessCard(storeId, object : ComResultListener<BusinessCardBean>(mView as Viewable) {
            override fun success(result: BusinessCardBean) {
                mView.successCardData(result)
            }
        })
    }

    override fun start() {

    }

}
