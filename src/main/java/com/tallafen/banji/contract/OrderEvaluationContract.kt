/*
 * Contract for rating an order. By order id, the presenter loads the goods to rate and the
 * existing comment details, then posts a CommentDetailsData. Posting is the only request here with
 * both a success and an error callback.
 */
package com.tallafen.banji.contract

import com.tallafen.banji.base.BasePresenter
import com.tallafen.banji.base.BaseView
import com.tallafen.banji.bean.CommentDetailsBean
import com.tallafen.banji.bean.CommentDetailsData
import com.tallafen.banji.bean.CommentGoodsDetails

/**
 * 订单评价
 */
interface OrderEvaluationContract {

    interface OrderEvaluationView<E : BasePresenter> : BaseView<E> {
        /**
         * Named like a getter, but it is the callback that delivers the loaded goods.
         */
        fun commentGoodsDetails(commentGoodsDetails: CommentGoodsDetails)
        fun commentDetailsSuccess(commentDetailsBean: CommentDetailsBean)
        fun orderCommentSuccess()
        fun orderCommentError()
    }

    interface OrderEvaluationPresenter : BasePresenter {
        //获取商品信息
        fun getCommentGoodsDetails(order_id: String)
        //获取评价详情信息
        fun getCommentDetails(order_id: String)
        //评价订单
        fun postOrderComment(postOrderCommentBean: CommentDetailsData)
    }
}
