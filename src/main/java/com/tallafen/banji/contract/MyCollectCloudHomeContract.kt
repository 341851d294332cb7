/*
 * Lists collected cloud homes and cancels a collection by Int room id; the list request and its
 * callback both carry an isPage flag, and addPageStr sits beside them with no arguments.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectCloudHomeListBean

interface MyCollectCloudHomeContract {

    interface MyCollectCloudHomePresenter : BasePresenter {
        //获取收藏云居列表
        fun getCloudHomeCollectionList(isPage: Boolean)

        //取消云居收藏
        fun deleteCloudHomeCollectionCancel(roomId: Int)

        fun addPageStr()

    }

    interface MyCollectCloudHomeView<E : BasePresenter?> : BaseView<E> {
        //获取收藏云居列表
        fun collectCloudHomeListSuccess(collectCloudHomeHomeListBean: CollectCloudHomeListBean,isPage: Boolean)

        //取消云居收藏
        fun cloudHomeCollectionCancelSuccess()

    }
}
