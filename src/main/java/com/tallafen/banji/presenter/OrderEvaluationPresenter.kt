/*
 * Posts an order's review, and loads an order's existing review and its goods for reviewing, all
 * through one MainService created lazily from the view. The two loads pass a reply to the view
 * only when it is not null. Posting reports success to the view whatever the reply body is.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CommentDetailsBean
import com.tallafen.banji.bean.CommentDetailsData
import com.tallafen.banji.bean.CommentGoodsDetails
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.OrderEvaluationContract
import com.tallafen.banji.netService.ComResultListener

/**
 * @Description  订单评价实现类
 */
class OrderEvaluationPresenter(private val mView: OrderEvaluationContract.OrderEvaluationView<*>) : OrderEvaluationContract.OrderEvaluationPresenter {
    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun postOrderComment(postOrderCommentBean: CommentDetailsData) {
        mainService.postOrderComment(postOrderCommentBean, object : ComResultListener<BaseBean>(mView as Viewable) {
            override fun success(result: BaseBean?) {
                // This runs even when result is null, so a reply without a body still counts as a
                // posted comment.
                mView.orderCommentSuccess()
            }

            // Both error overrides only hand over to ComResultListener's default handling.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
            }

            override fun errorHandle(e: Throwable?) {
                super.errorHandle(e)
            }
        })
    }

    override fun getCommentDetails(order_id: String) {
        mainService.getCommentDetails(order_id, object : ComResultListener<CommentDetailsBean>(mView as Viewable) {
            override fun success(result: CommentDetailsBean?) {
                if (result != null) {
                    mView.commentDetailsSuccess(result)
                }
            }
        })
    }
    override fun getCommentGoodsDetails(order_id: String) {
        mainService.getCommentGoodsDetails(order_id, object : ComResultListener<CommentGoodsDetails>(mView as Viewable) {
            override fun success(result: CommentGoodsDetails?) {
                if (result != null) {
                    mView.commentGoodsDetails(result)
                }
            }
        })
    }


    override fun start() {

    }

}
