/*
 * Lists collected schemes with an isPage flag and cancels one collection by a String id; the view
 * gets a SchemeListBean with isPage, and a bare success for the cancel.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.SchemeListBean

interface MyCollectSchemeContract {

    interface MyCollectSchemePresenter : BasePresenter {
        //获取我的收藏方案列表
        fun getSchemeCollectionList(isPage: Boolean)

        //取消收藏方案
        fun deleteSchemeCollectionCancel(collectionId: String)

        fun addPageStr()

    }

    interface MyCollectSchemeView<E : BasePresenter?> : BaseView<E> {
        //获取我的收藏方案列表
        fun collectSchemeListSuccess(schemeListBean: SchemeListBean, isPage: Boolean)

        //取消收藏方案
        fun schemeCollectionCancelSuccess()

    }
}
