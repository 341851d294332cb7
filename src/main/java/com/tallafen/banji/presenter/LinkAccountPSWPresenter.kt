/*
 * Sends a phone-and-password link request through MainService and calls the view's LinkPSWSuccess
 * when the listener reports success. The service is built from the view itself, so the view must
 * also implement Viewable.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LinkAccountPSWContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.HttpSHA1

class LinkAccountPSWPresenter(val mView: LinkAccountPSWContract.LinkAccountPSWView<*>) : LinkAccountPSWContract.LinkAccountPSWPresenter {

    override fun start() {

    }

    /**
     * Lazy, so MainService is only built on the first request; if the view is not Viewable, the
     * cast throws ClassCastException at that moment.
     */
    private val mService by lazy { MainService(mView as Viewable) }
    private fun getMainService(): MainService {
        return mService
    }

    override fun postPSWLink(phone: String, password: String) {
        // The raw password is never sent; the fixed prefix is joined in front of it and the
        // getSha1 result fills the password field.
        val sha1: String = HttpSHA1.getSha1("bmc-gyl:" + password)

        getMainService().postPSWLink(
            mapOf(
                "pwd_type" to "4",
                "phone" to phone,
                "password" to sha1
            ),
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    // Runs even when result is null, because nothing here checks the body.
                    mView.LinkPSWSuccess()
                }
            })
    }
}
