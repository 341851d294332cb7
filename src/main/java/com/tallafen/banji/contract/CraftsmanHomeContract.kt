/*
 * Declares the presenter and view for a craftsman's page: details by position id, paged comments,
 * support, collect and uncollect, adding a comment and recording a footprint. The view has a
 * callback named for every request except addFootPrint and addPageStr. Only the details and
 * comment-list callbacks carry data.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.PositionDetailsBean

interface CraftsmanHomeContract {
    interface CraftsmanHomePresenter:BasePresenter{
        fun getCraftsmanDetails(positionId:String)
        fun getCraftsmanComment(craftsmanId:String, isPage:Boolean)
        fun putDecorateSupported(craftsmanId:String, selectType:Int)
        fun addFootPrint(artisanId:String)
        /**
         * collectionType is a String, while selectType on putDecorateSupported is an Int. All ids
         * here are Strings, unlike the Int roomId of the cloud-home contracts.
         */
        fun postDecorateCollectionAdd(positionId:String,collectionType:String)
        fun deleteDecorateCollectionCancel(positionId:String)
        fun postDecorateCommentAdd(craftsmanId:String, content:String)
        fun addPageStr()
    }

    interface CraftsmanHomeView<E : BasePresenter?>: BaseView<E> {
        fun craftsmanDetailsSuccess(positionDetailsBean: PositionDetailsBean)
        fun decorateSupportedSuccess()
        fun decorateCollectionAddSuccess()
        fun decorateCollectionCancelSuccess()
        fun craftsmanCommentSuccess(decorateCommentBean: DecorateCommentBean,isPage:Boolean)
        fun decorateCommentAddSuccess()
    }
}
