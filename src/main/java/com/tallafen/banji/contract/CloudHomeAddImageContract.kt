/*
 * Declares the presenter and view for a room sign-up form: a post and a put that both send a
 * parameter map, plus supporting loads of labels by activity id, option lists and existing room
 * details. Every request has its own view callback, and only the two sign callbacks carry no data.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeAddDetailsBean
import com.tallafen.banji.bean.CloudHomeAddLabelBean
import com.tallafen.banji.bean.CloudHomeAddOptionsBean

interface CloudHomeAddImageContract {

    interface CloudHomeAddImagePresenter:BasePresenter{
        /**
         * postCloudHomeSign and putCloudHomeSign take the same Map<String, Any>, and the view has
         * two separate no-data callbacks so the two outcomes can be told apart.
         */
        fun postCloudHomeSign(params: Map<String, Any>)
        fun putCloudHomeSign(params: Map<String, Any>)
        /**
         * activityId is a Long, while room ids are Int.
         */
        fun getCloudHomeLabel(activityId: Long)
        fun getCloudHomeAddOptions()
        fun getCloudHomeAddDetails(roomId: Int)
    }

    interface CloudHomeAddImageContractView<E : BasePresenter?>: BaseView<E> {
        fun successCloudHomeSign()
        fun successCloudHomeEditSign()
        fun successCloudHomeLabel(cloudHomeAddLabelBean:CloudHomeAddLabelBean)
        fun successCloudHomeOptions(cloudHomeAddOptionsBean: CloudHomeAddOptionsBean)
        fun successCloudHomeAddDetails(cloudHomeAddDetailsBean:CloudHomeAddDetailsBean)
    }
}
