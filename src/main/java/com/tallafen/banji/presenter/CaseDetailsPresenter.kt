/*
 * Loads one case's details by scheme id through a lazily created MainService and hands the result
 * straight to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CaseDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CaseDetailsContract
import com.tallafen.banji.netService.ComResultListener

class CaseDetailsPresenter(private val mView: CaseDetailsContract.CaseDetailsView<*>) : CaseDetailsContract.CaseDetailsPresenter {

    private val mainService by lazy { MainService(mView) }

    override fun start() {
    }

    override fun getCaseDetails(schemeId: String?) {
        mainService.getCaseDetails(schemeId, object : ComResultListener<CaseDetailsBean>(mView){
            override fun success(result: CaseDetailsBean?) {
                // Passes result on even when it is null, so the view must cope with a missing
                // bean.
                mView.successCaseDetails(result)
            }
        })
    }

}
