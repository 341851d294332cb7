/*
 * Fetches shop comments for the comment screen by passing a caller-built query map straight to
 * MainService and forwarding the parsed list to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.EvaluateListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ShopCommentContract
import com.tallafen.banji.netService.ComResultListener

/**
 * ShopComment
 *
 */
class ShopCommentPresenter(private val mView: ShopCommentContract.ShopCommentView<*>) : ShopCommentContract.ShopCommentPresenter {

    private val mainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun getCommentList(map: Map<String, Any>) {
        mainService.getCommentList(map, object : ComResultListener<EvaluateListBean>(mView as Viewable) {
            override fun success(result: EvaluateListBean?) {
                // The result may be null here, so successEvaluateData has to handle a missing
                // list.
                mView .successEvaluateData(result)
            }
        })
    }

}
