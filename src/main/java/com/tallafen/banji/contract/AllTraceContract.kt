/*
 * Declares a presenter that requests trace records by customer type, customer id, page and store
 * id, and a view that receives them.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.AllTraceBean

interface AllTraceContract {

    interface AllTracePresenter:BasePresenter{
        fun getCustomerTrace(customerType:Int,customerId:String,page:Int,storeId:String)
    }

    interface AllTraceView<E : BasePresenter?>: BaseView<E> {
        /**
         * The bean is nullable, so a missing result must be handled.
         */
        fun successTraceData(allTraceBean: AllTraceBean?)
    }
}
