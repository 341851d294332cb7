/*
 * Declares a paged sign-up list: the request takes only the isPage flag, addPageStr is a separate
 * call, and the view gets the bean with isPage.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudHomeSignListBean

interface CloudHomeSignListContract {

    interface CloudHomeSignListPresenter:BasePresenter{
        fun getCloudHomeSignList(isPage:Boolean)
        fun addPageStr()
    }

    interface CloudHomeSignListView<E : BasePresenter?>: BaseView<E> {
        fun successCloudHomeSignList(cloudHomeSignListBean:CloudHomeSignListBean,isPage:Boolean)
    }
}
