/*
 * Offers three requests for linking an account by SMS: fetch an image code, request an SMS code
 * with that image code, and post the phone with the SMS code. Each one goes through the same
 * lazily built MainService with a ComResultListener tied to the view, and success is reported
 * through a matching view callback. The SMS request and the link post both use the type value
 * "107", which keeps them in the same flow.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LinkAccountSMSContract
import com.tallafen.banji.netService.ComResultListener

class LinkAccountSMSPresenter(val mView: LinkAccountSMSContract.LinkAccountSMSView<*>) :
    LinkAccountSMSContract.LinkAccountSMSPresenter {

    /**
     * Built on first use; the cast to Viewable fails at that point if the view does not implement
     * it.
     */
    private val mService by lazy { MainService(mView as Viewable) }
    private fun getMainService(): MainService {
        return mService
    }

    override fun postLinkSMS(phone: String, smsCode: String) {
        getMainService().postSMSLink(
            mapOf(
                "mobile" to phone,
                "sms_type" to "107",
                "sms_code" to smsCode
            ), object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    // A null body skips linkSMSSuccess, so the view hears nothing on that path.
                    result?.let {
                        mView.linkSMSSuccess()
                    }
                }
            }
        )
    }

    override fun getImageCode(mobile: String?) {
        getMainService().getImageCode(mobile, object : ComResultListener<ImageCodeBean>(mView) {
            override fun success(result: ImageCodeBean?) {
                // The image code bean reaches the view only when non-null.
                result?.let {
                    mView.imageCodeSuccess(it)
                }
            }
        })
    }

    override fun getSmsCode(mobile: String?, image_code: String?) {
        getMainService().getSmsCode(
            "107",
            mobile,
            image_code,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    mView.smsCodeSuccess()
                }

                // super.error runs the listener's shared handling first; smsCodeError is an extra
                // signal that only the SMS request sends on failure.
                override fun error(code: Int, msg: String?) {
                    super.error(code, msg)
                    mView.smsCodeError()
                }
            })
    }
}
