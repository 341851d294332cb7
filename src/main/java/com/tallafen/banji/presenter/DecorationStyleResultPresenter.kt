/*
 * Requests the style test result for a paper and its answers, tagged with the view's current city
 * code. Only a response that has data is handed to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.StyleResultBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.DecorationStyleResultContract
import com.tallafen.banji.netService.ComResultListener

/**
 * Presenter for the result of the decoration style test.
 */
class DecorationStyleResultPresenter(internal val mView: DecorationStyleResultContract.DecorationStyleResultView<*>) :
    DecorationStyleResultContract.DecorationStyleResultPresenter {

    private val mainService by lazy { MainService(mView as Viewable) }

    /**
     * 获取装修风格测试结果；地区为当前城市
     */
    override fun getStyleResult(paperId: String, result: String) {
        // Inside success, the name result refers to the response and shadows the answer string,
        // which is used only to build the request.
        mainService.getStyleResult(paperId, result, mView.cityAdCode, object : ComResultListener<StyleResultBean>(mView as Viewable) {
            override fun success(result: StyleResultBean?) {
                if (result?.data != null) {
                    mView.successData(result)
                }
            }
        })
    }

    override fun start() {

    }
}
