/*
 * Declares a paged reservation-manager list selected by an integer approvalStatus, with a separate
 * addPageStr call and a view callback receiving the bean and the isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeReserveManagerListBean

interface CloudHomeReserveManagerContract {

    interface CloudHomeReserveManagerPresenter: BasePresenter {
        fun getCloudHomeReserveManagerList(approvalStatus: Int, isPage: Boolean)
        fun addPageStr()
    }

    interface CloudHomeReserveManagerView<E : BasePresenter?>: BaseView<E> {
        fun getCloudHomeReserveManagerListSuccess(cloudHomeReserveManagerListBean: CloudHomeReserveManagerListBean, isPage: Boolean)
    }
}
