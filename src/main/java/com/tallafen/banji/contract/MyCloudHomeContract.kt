/*
 * Lists the user's cloud homes filtered by an Int approval status and removes one by Int room id;
 * the list callback also takes an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.MyCloudHomeListBean

interface MyCloudHomeContract {

    interface MyCloudHomePresenter : BasePresenter {
        fun getMyCloudHomeList(approvalStatus: Int, isPage: Boolean)
        fun postMyCloudHomeRemove(roomId:Int)
        fun addPageStr()

    }

    interface MyCloudHomeView<E : BasePresenter?> : BaseView<E> {

        fun getCloudHomeListSuccess(myCloudHomeListBean:MyCloudHomeListBean,isPage:Boolean)
        fun postMyCloudHomeRemoveSuccess()

    }
}
