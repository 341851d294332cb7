/*
 * Forwards a decorate-case list response from the network layer to the presenter's view, passing
 * the result on unchanged even when it is null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.contract.DecorateCaseContract
import com.tallafen.banji.netService.ComResultListener

class CaseListListener(private val presenter: DecorateCasePresenter,
                       view: DecorateCaseContract.DecorateCaseView<*>):
    ComResultListener<CaseListBean>(view) {

    override fun success(result: CaseListBean?) {
        presenter.mView.successCaseList(result)
    }
}
