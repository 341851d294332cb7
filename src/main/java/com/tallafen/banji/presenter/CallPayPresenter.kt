/*
 * Presenter that fetches call-phone info and submits a card payment through a lazily built
 * MainService, reporting each outcome to the view it was given.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.bean.CallPhoneInfoBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CallPayContract
import com.tallafen.banji.netService.ComResultListener

class CallPayPresenter(private val mView: CallPayContract.CallPayView<*>) : CallPayContract.CallPayPresenter {

        /**
         * Created on first use and bound to the same view that the listeners receive.
         */
        private val mainService by lazy { MainService(mView) }

    override fun start() {

    }

    override fun getCallPhoneInfo() {
        mainService.getCallPhoneInfo(object : ComResultListener<CallPhoneInfoBean>(mView){
            override fun success(result: CallPhoneInfoBean?) {
                // A null result or a missing data.json drops the response without any view
                // callback.
                if (result != null && result.data?.json != null){
                    mView.callPhoneInfoSuccess(result)
                }
            }

        })
    }

    override fun postCallPhonePay(cardNo: String, pwdStr: String) {
        mainService.postCallPhonePay(cardNo,pwdStr,object : ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                // Called even when result is null, since the body is never inspected.
                mView.callPhonePaySuccess()
            }

        })
    }
}
