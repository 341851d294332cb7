/*
 * Declares a presenter that loads details for one room by integer roomId and a view callback
 * receiving the CloudHomeAddDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeAddDetailsBean

interface CloudHomeAddContract {

    interface CloudHomeAddPresenter:BasePresenter{
        /**
         * The same request is also declared in CloudHomeAddImagePresenter.
         */
        fun getCloudHomeAddDetails(roomId: Int)
    }

    interface CloudHomeAddView<E : BasePresenter?>: BaseView<E> {
        fun successCloudHomeAddDetails(cloudHomeAddDetailsBean:CloudHomeAddDetailsBean)
    }
}
