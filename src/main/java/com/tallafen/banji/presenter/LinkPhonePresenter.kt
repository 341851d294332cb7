/*
 * Links a phone number to an existing user. The view first fetches an image code, then requests an
 * SMS code using type "106", and finally posts the phone and SMS code for the given userId. The
 * result comes back as a LoginUserBean. Every request shares one lazily built MainService and
 * reports through the view's callbacks.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LinkPhoneContract
import com.tallafen.banji.netService.ComResultListener

class LinkPhonePresenter(val mView: LinkPhoneContract.LinkPhoneView<*>) :
    LinkPhoneContract.LinkPhonePresenter {

    /**
     * Built on first use; the cast to Viewable fails there if the view does not implement it.
     */
    private val mService by lazy { MainService(mView as Viewable) }
    private fun getMainService(): MainService {
        return mService
    }

    override fun postLinkPhone(phone: String, smsCode: String, userId: String) {
        // userId goes as its own argument, separate from the body map, which holds only the phone
        // and SMS code.
        getMainService().postLinkPhone(userId, mapOf(
            "phone" to phone,
            "sms_code" to smsCode
        ), object : ComResultListener<LoginUserBean>(mView) {
            override fun success(result: LoginUserBean?) {
                // Only a non-null LoginUserBean reaches postLinkPhoneSuccess; a null body ends
                // silently.
                result?.let {
                    mView.postLinkPhoneSuccess(it)
                }
            }
        })
    }

    override fun getImageCode(mobile: String?) {
        getMainService().getImageCode(mobile, object : ComResultListener<ImageCodeBean>(mView) {
            override fun success(result: ImageCodeBean?) {
                result?.let {
                    mView.imageCodeSuccess(it)
                }
            }
        })
    }

    override fun getSmsCode(mobile: String?, image_code: String?) {
        getMainService().getSmsCode(
            "106",
            mobile,
            image_code,
            object : ComResultListener<BaseBean>(mView) {
                override fun success(result: BaseBean?) {
                    mView.smsCodeSuccess()
                }

                // The base error handling stays in place, and the view also gets smsCodeError to
                // react to the failed SMS request.
                override fun error(code: Int, msg: String?) {
                    super.error(code, msg)
                    mView.smsCodeError()
                }
            })
    }
}
