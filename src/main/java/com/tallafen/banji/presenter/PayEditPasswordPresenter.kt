/*
 * Handles pay-password setting through three steps. It fetches an image code for a phone number,
 * requests an SMS code with that image code, and then submits the new password with the SMS code.
 * Each step is a single MainService call whose outcome is reported to the view. The password is
 * transformed before it leaves this class.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.PayEditPasswordContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.HttpSHA1
import com.tallafen.banji.utils.SharePreferencesUtil

class PayEditPasswordPresenter(val mView: PayEditPasswordContract.PayEditPasswordView<*>) : PayEditPasswordContract.PayEditPasswordPresenter {
    private val mainService by lazy {
        MainService(mView)
    }

    override fun postPayPassword(mobile: String?, sms_code: String?, newPassword: String?) {
        // Only the value from HttpSHA1.getSha1 goes into the request map, never the raw
        // newPassword.
        val sha1: String = HttpSHA1.getSha1(newPassword)
        val map = mapOf<String, String?>(
                "pwd_type" to "3",
                "phone" to mobile,
                "sms_code" to sms_code,
                "password" to sha1)
        // The user id is read from preferences on every call rather than being cached in the
        // presenter.
        val userId = SharePreferencesUtil.getString(mView.targetActivity, "USER_USER_ID")
        mainService.postPayPSW(userId, map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                // Success is reported even when the reply body is null.
                mView.payPasswordSuccess()
            }
        })
    }

    override fun getImageCode(mobile: String?) {
        mainService.getImageCode(mobile, object : ComResultListener<ImageCodeBean>(mView) {
            override fun success(result: ImageCodeBean?) {
                // A null reply is dropped silently, so imageCodeSuccess always receives a non-null
                // bean.
                result ?: return
                mView.imageCodeSuccess(result)
            }
        })
    }

    override fun getSmsCode(mobile: String?, image_code: String?) {
        mainService.getSmsCode("105", mobile, image_code, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.smsCodeSuccess()
            }

            override fun error(code: Int, msg: String?) {
                // The base listener's error handling runs first, and then the view is notified
                // separately of the failed SMS request.
                super.error(code, msg)
                mView.smsCodeError()
            }
        })
    }
}
