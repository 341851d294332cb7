/*
 * Sets a payment password and runs the image-code and SMS-code steps that come before it, passing
 * each network result back to the bound view. Each method hands its request to one shared
 * MainService together with a ComResultListener built on the same view. Only the listener
 * callbacks touch the view. postPayPassword reads the stored user id through the view's activity,
 * so that activity must be a Context when it is called.
 */
package com.tallafen.banji.presenter

import android.content.Context
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.ImageCodeBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.PayPasswordContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.HttpSHA1
import com.tallafen.banji.utils.SharePreferencesUtil

class PayPasswordPresenter(internal val mView: PayPasswordContract.PayPasswordView<*>):PayPasswordContract.PayPasswordPresenter {

    /**
     * Built on the first request and then reused by every method, so all calls share the view
     * given to the constructor.
     */
    private val mainService:MainService by lazy {
        MainService(mView)
    }

    override fun postPayPassword(mobile: String?, sms_code: String?, password: String?, re_password: String?) {
        // Both entries are hashed with HttpSHA1.getSha1 before they are sent, so the typed
        // passwords never go into the request map.
        val psd: String = HttpSHA1.getSha1(password)
        val rePsd: String = HttpSHA1.getSha1(re_password)

        // pwd_type is fixed at "2" for this request. The mobile and sms_code values are passed
        // through as given and may be null.
        val shaMap = mapOf("pwd_type" to "2","phone" to mobile,"sms_code" to sms_code,"password" to psd,"re_password" to rePsd)

        val userId =
            SharePreferencesUtil.getString(mView.targetActivity as Context, "USER_USER_ID")

        mainService.postPayPSW(userId,shaMap, object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.payPasswordSuccess()
            }
        })
    }

    override fun getImageCode(mobile:String?) {
        mainService.getImageCode(mobile,object : ComResultListener<ImageCodeBean>(mView) {
            override fun success(result: ImageCodeBean?) {
                result?.apply {
                    mView.imageCodeSuccess(this)
                }
            }
        })
    }

    override fun getSmsCode(mobile: String?, image_code: String?) {
        mainService.getSmsCode("104",mobile,image_code,object : ComResultListener<BaseBean>(mView) {
            override fun success(result: BaseBean?) {
                mView.smsCodeSuccess()
            }

            // super.error runs first, so the listener's shared error handling comes before the
            // view's own smsCodeError callback.
            override fun error(code: Int, msg: String?) {
                super.error(code, msg)
                mView.smsCodeError()
            }
        })
    }
}
