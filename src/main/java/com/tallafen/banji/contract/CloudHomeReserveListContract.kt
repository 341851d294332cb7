/*
 * Declares a paged reservation list selected by an integer reserveStatus; the view callback
 * receives the bean with an isPage flag, and addPageStr is a separate presenter call.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeReserveListBean

interface CloudHomeReserveListContract {

    interface CloudHomeReserveListPresenter:BasePresenter{
        fun getCloudHomeReserveList(reserveStatus:Int,isPage:Boolean)
        fun addPageStr()
    }

    interface CloudHomeReserveListView<E : BasePresenter?>: BaseView<E> {
        fun getCloudHomeReserveListSuccess(cloudHomeReserveListBean: CloudHomeReserveListBean,isPage:Boolean)
    }
}
