/*
 * Sends the user's phone and a relevance phone to MainService as "user_phone" and
 * "relevance_phone" to link the two accounts. It tells the view only when the request succeeds
 * with a non-null body.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LinkAccountDetermineContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.netService.ResultListener

class LinkAccountDeterminePresenter  constructor(private val mView: LinkAccountDetermineContract.LinkAccountDetermineView<*>) : LinkAccountDetermineContract.LinkAccountDeterminePresenter {
    private val mainService by lazy {
        MainService(mView as Viewable)
    }
    override fun postAccountLink(userPhone: String, relevancePhone: String) {
        val map= mapOf(
            "user_phone" to userPhone,
            "relevance_phone" to relevancePhone
        )
        mainService.postAccountLink(map,object : ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {
                // A null response skips accountLinkSuccess. Errors are left to ComResultListener's
                // default handling.
                result?.let { mView.accountLinkSuccess() }
            }
        } as ResultListener<BaseBean>)
    }

    override fun start() {
    }

}
