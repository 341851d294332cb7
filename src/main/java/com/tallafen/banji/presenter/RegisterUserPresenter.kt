/*
 * Drives the registration screen, where the user gets an image code, then an SMS code for the
 * phone number, and finally registers. Every request goes through one MainService, and each reply
 * comes back through a ComResultListener bound to the view. Registration and image-code replies
 * reach the view only when non-null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.RegisterUserContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.HttpSHA1

/**
 * 注册界面Presenter
 */
class RegisterUserPresenter(private val mView: RegisterUserContract.RegisterUserView<*>)
    : RegisterUserContract.RegisterUserPresenter {

    /**
     * Built on first use from the view cast to Viewable, so the view must also implement Viewable
     * or the first request throws ClassCastException.
     */
    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun onRegisterUser(mobile: String?, sms_code: String?, password: String?, invitation_code: String?) {
        // The plain password is not sent: a fixed prefix and colon go before it and the result is
        // SHA-1 hashed, and a null password becomes the text null in that string.
        val passwordSHA1: String = HttpSHA1.getSha1("bmc-gyl:$password")
        val map = mapOf("phone" to mobile, "sms_code" to sms_code,
            "password" to passwordSHA1, "invitation_code" to invitation_code)
        mainService.postRegister(map, object : ComResultListener<LoginUserBean>(mView) {
            override fun success(result: LoginUserBean?) {
                if (result != null) {
                    mView.onRegisterUserSuccess(result)
                }
            }
        })
    }

    override fun getImageCode(mobile: String?) {
        mainService.getImageCode(mobile, object : ComResultListener<ImageCodeBean>(mView) {
            override fun success(result: ImageCodeBean?) {
                if (result != null) {
                    mView.imageCodeSuccess(result)
                }
            }
        })
    }

    override fun getSmsCode(mobile: String?, image_code: String?) {
        // The fixed code string passed first differs from the ones the reset-password and
        // SMS-login presenters send.
        mainService.getSmsCode("103", mobile, image_code, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                // Called for any successful reply, even a null body, since nothing in BaseBean is
                // read.
                mView.smsCodeSuccess()
            }

            // The base error handling runs first, and only then is the view told the SMS request
            // failed.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.smsCodeError()
            }
        })
    }
}
