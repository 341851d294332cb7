/*
 * Drives the forgotten-password screen. It uses the same image-code and SMS-code steps as
 * registration, then posts a new hashed password. One MainService handles every request, and each
 * reply comes back through a ComResultListener bound to the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ResetPasswordContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.HttpSHA1
import com.tallafen.banji.utils.SharePreferencesUtil

/**
 * 忘记密码的Presenter
 */
class ResetPasswordPresenter(private val mView: ResetPasswordContract.ResetPasswordView<*>)
    : ResetPasswordContract.ResetPasswordPresenter {

    private val mainService: MainService by lazy { MainService(mView as Viewable) }

    override fun onResetPSW(mobile: String?, sms_code: String?, password: String?) {
        // Same prefix-and-SHA-1 hashing as registration, so both screens store passwords in one
        // format.
        val passwordSHA1: String = HttpSHA1.getSha1("bmc-gyl:$password")
        // The password type is always the string 1.
        val map = mapOf("pwd_type" to "1", "phone" to mobile,
            "sms_code" to sms_code, "password" to passwordSHA1)
        // The user id is not a parameter but is read from shared preferences, so the request uses
        // whatever id was last stored there.
        val user_id: String = SharePreferencesUtil.getString(mView.getTargetActivity(), "USER_USER_ID")
        mainService.postResetPSW(user_id, map, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.onResetPSWSuccess()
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
        // SMS login.
        mainService.getSmsCode("101", mobile, image_code, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.smsCodeSuccess()
            }

            // The base handler runs first, and then the view learns that the SMS request failed.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.smsCodeError()
            }
        })
    }
}
