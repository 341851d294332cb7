/*
 * Fetches the decoration style test questions through a lazily built MainService and hands them to
 * the view only when the response carries data; start does nothing.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.DecorationStyleTestBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorationStyleTestContract
import com.tallafen.banji.netService.ComResultListener

class DecorationStyleTestPresenter(internal val mView: DecorationStyleTestContract.DecorationStyleTestView<*>) :
    DecorationStyleTestContract.DecorationStyleTestPresenter {

    /**
     * Built on first use; the view must also implement Viewable, or this cast throws
     * ClassCastException.
     */
    private val mainService by lazy { MainService(mView as Viewable) }


    /**
     * 获取装修风格测试信息
     */
    override fun getQuestionDetails() {
        mainService.getQuestionDetails(object : ComResultListener<DecorationStyleTestBean>(mView as Viewable) {
            override fun success(result: DecorationStyleTestBean?) {
                if (result?.data != null) {
                    mView.questionDetailsSuccess(result)
                }
            }
        })
    }

    override fun start() {

    }
}
