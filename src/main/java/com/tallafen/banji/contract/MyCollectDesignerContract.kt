/*
 * Lists the user's collected designers and cancels one; the list callback takes a
 * CollectionPositionBean plus an isPage flag.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CollectionPositionBean

/**
 * 描述:      我收藏的设计师Contract
 */

interface MyCollectDesignerContract {

    /**
     * Has the same methods and bean type as the craftsman contract, so designer and craftsman
     * screens share CollectionPositionBean results and two-id cancels.
     */
    interface MyCollectDesignerPresenter : BasePresenter {

        //获取收藏设计师列表
        fun getCollectPositionList(isPage: Boolean)

        //取消设计师收藏
        fun deleteDecorateCollectionCancel(collectionId: String, positionId: String)

        fun addPageStr()

    }

    interface MyCollectDesignerView<E : BasePresenter?> : BaseView<E> {
        //获取收藏设计师列表
        fun collectPositionListSuccess(collectionPositionBean: CollectionPositionBean,isPage: Boolean)

        //取消设计师收藏
        fun decorateCollectionCancelSuccess()

    }
}
