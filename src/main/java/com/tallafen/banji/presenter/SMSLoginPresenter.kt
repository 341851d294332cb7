/*
 * Drives SMS login, where the user requests an image code, then an SMS code for the phone, and
 * then logs in with that SMS code. All calls go through one MainService. The login and image-code
 * replies are passed to the view only when non-null.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.SMSLoginContract
import com.tallafen.banji.netService.ComResultListener

/**
 * 短信登录Presenter
 */
class SMSLoginPresenter(private val mView: SMSLoginContract.SMSLoginView<*>)
    : SMSLoginContract.SMSLoginPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun smsLogin(phone: String, sms_code: String) {
        // The login type is always the string 1, and unlike registration and reset no password is
        // sent.
        val map = mapOf("login_type" to "1", "phone" to phone, "sms_code" to sms_code)
        mainService.postSMSLogin(map, object : ComResultListener<LoginUserBean>(mView){
            override fun success(result: LoginUserBean?) {
                if (result != null) {
                    mView.smsLoginSuccess(result)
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
        // This flow passes its own fixed code string, which is not the one used by registration or
        // reset.
        mainService.getSmsCode("100", mobile, image_code, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                // Called for any success, even with a null body.
                mView.smsCodeSuccess()
            }

            // The view's smsCodeError runs only after the base error handling.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.smsCodeError()
            }
        })
    }
}
