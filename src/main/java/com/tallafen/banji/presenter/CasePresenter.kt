/*
 * Requests the case list with caller-supplied parameters through MainService and forwards whatever
 * comes back to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CaseContract
import com.tallafen.banji.netService.ComResultListener

class CasePresenter(private val mView: CaseContract.CaseView<*>) : CaseContract.CasePresenter {

    private val mainService by lazy { MainService(mView) }

    override fun start() {
    }

    override fun getCaseList(map: Map<String, Any>) {
        mainService.getCaseList(map, object : ComResultListener<CaseListBean>(mView){
            override fun success(result: CaseListBean?) {
                // There is no null check here, so successCaseList receives null as well as filled
                // beans.
                mView.successCaseList(result)
            }
        })
    }
}
