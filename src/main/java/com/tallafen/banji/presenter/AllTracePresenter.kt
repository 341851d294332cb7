/*
 * Fetches one page of a customer's footprint list and passes it to the view, using a MainService
 * created on first use from the view cast to Viewable.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.AllTraceBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.AllTraceContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 类描述：全部足迹数据请求处理 </br>
 */
class AllTracePresenter(val mView: AllTraceContract.AllTraceView<*>) : AllTraceContract.AllTracePresenter{
    private val mainService: MainService by lazy {
        MainService(mView as  Viewable)
    }

    override fun getCustomerTrace(customerType: Int, customerId: String, page: Int, storeId: String) {


        // Page size is fixed at 20 here, so callers choose only the page number.
        mainService.getCustomerTrace(customerType,customerId,page,20,storeId, object : ComResultListener<AllTraceBean>(mView as Viewable) {
            override fun success(result: AllTraceBean) {
                mView.successTraceData(result)
            }

        })

    }

    override fun start() {
    }

}
