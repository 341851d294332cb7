/*
 * Declares a presenter that loads sign-up details for one activity by a Long activityId and a view
 * callback receiving the CloudHomeSignDetailsBean.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeSignDetailsBean

interface CloudHomeSignDetailsContract {

    interface CloudHomeSignDetailsPresenter:BasePresenter{
        fun getCloudHomeSignDetails(activityId:Long)
    }

    interface CloudHomeSignDetailsView<E : BasePresenter?>: BaseView<E> {
        fun successCloudHomeSignDetails(cloudHomeSignDetailsBean:CloudHomeSignDetailsBean)
    }
}
