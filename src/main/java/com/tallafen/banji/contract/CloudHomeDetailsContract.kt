/*
 * Declares the presenter and view for one room's detail page: details, paged comments, collect and
 * uncollect, like, and recording a footprint, all keyed by the integer roomId.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CloudRoomCommentBean
import com.tallafen.banji.bean.CloudRoomDetailsBean

interface CloudHomeDetailsContract {

    interface CloudHomeDetailsPresenter:BasePresenter{
        fun getCloudRoomDetails(roomId:Int)
        fun postCloudHomeCollection(roomId:Int)
        fun deleteCloudHomeCollection(roomId:Int)
        fun getCloudRoomComment(roomId:Int,isPage:Boolean)
        fun cloudHomeLike(roomId:Int, action:String)
        fun addPageStr()
        /**
         * addFootPrint has no matching view callback, so its outcome is not reported through this
         * view.
         */
        fun addFootPrint(roomId:Int)
    }

    interface CloudHomeDetailsView<E : BasePresenter?>: BaseView<E> {
        fun successCloudRoomDetails(cloudRoomDetailsBean: CloudRoomDetailsBean)
        fun successCloudHomeCollectionAdd()
        fun successCloudHomeCollectionCancel()
        fun successCloudHomeLike(action:String)
        fun successCloudRoomComment(cloudRoomCommentBean: CloudRoomCommentBean,isPage:Boolean)
    }
}
