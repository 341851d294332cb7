/*
 * Logs a user in either by phone and password or by a WeChat code. Both paths post a login_type
 * map through one lazily built MainService. Both hand a non-null LoginUserBean to their own view
 * callback, and a null body produces no callback.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.LoginUserBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.LoginContract
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.HttpSHA1

class LoginPresenter(val mView: LoginContract.LoginView<*>) : LoginContract.LoginPresenter {

    override fun start() {
    }

    /**
     * Built on first use; the cast to Viewable throws there if the view does not implement it.
     */
    private val mService by lazy { MainService(mView as Viewable) }
    private fun getMainService(): MainService {
        return mService
    }

    override fun pswLogin(phone: String, password: String) {
        // The same prefix-and-getSha1 step as the account link, so the stored and login password
        // values are produced the same way.
        val sha1: String = HttpSHA1.getSha1("bmc-gyl:" + password)
        getMainService().postPSWLogin(
            mapOf(
                "login_type" to "2",
                "phone" to phone,
                "password" to sha1
            ),
            object : ComResultListener<LoginUserBean>(mView) {
                override fun success(result: LoginUserBean?) {
                    // Success with a null body skips pswLoginSuccess entirely.
                    result?.let {
                        mView.pswLoginSuccess(it)
                    }
                }
            }
        )
    }

    override fun wxLogin(weixin_code: String) {
        // The WeChat code is posted unchanged, with no phone or password.
        getMainService().postWXLogin(
            mapOf(
                "login_type" to "4",  //2-密码,4-微信
                "weixin_code" to weixin_code
            ), object : ComResultListener<LoginUserBean>(mView) {
                override fun success(result: LoginUserBean?) {
                    // Only a non-null user bean is handed to wxLoginSuccess.
                    result?.let {
                        mView.wxLoginSuccess(it)
                    }
                }
            })
    }
}
