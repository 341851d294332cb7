/*
 * Lists the user's collections of a given collection_type string and cancels one by collection_id;
 * the list callback carries a CollectionListBean with an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectionListBean

/**
 * 描述:      收藏管家Contract
 */
interface MyCollectManagerContract {
    interface MyCollectManagerPresenter : BasePresenter {
        //获取我的收藏管家列表
        fun getCollectionListData(collection_type: String, isPage: Boolean)

        //取消管家收藏
        fun deleteCollectionCancel(collection_id: String)

        fun addPageStr()
    }

    interface MyCollectManagerView<E : BasePresenter?> : BaseView<E> {
        //获取我的收藏列表
        fun collectionListDataSuccess(collectionListBean: CollectionListBean, isPage: Boolean)

        /**
         * Takes no arguments, so the view is not told which collection was cancelled.
         */
        fun collectionCancelSuccess()
    }
}
