/*
 * Lists the user's collected craftsmen and cancels one; the list callback takes a
 * CollectionPositionBean plus an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectionPositionBean

/**
 * 描述:      我收藏的手艺人Contract
 */

interface MyCollectCraftsmanContract {

    /**
     * Cancelling needs both a String collection id and a String position id, while the cloud-home
     * and scheme contracts cancel by one id.
     */
    interface MyCollectCraftsmanPresenter : BasePresenter {

        //获取收藏手艺人列表
        fun getCollectPositionList(isPage: Boolean)

        //取消手艺人收藏
        fun deleteDecorateCollectionCancel(collectionId: String, positionId: String)

        fun addPageStr()

    }

    interface MyCollectCraftsmanView<E : BasePresenter?> : BaseView<E> {
        //获取收藏手艺人列表
        fun collectPositionListSuccess(collectionPositionBean: CollectionPositionBean,isPage: Boolean)

        //取消手艺人收藏
        fun decorateCollectionCancelSuccess()

    }
}
