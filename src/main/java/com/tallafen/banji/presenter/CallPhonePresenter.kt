/*
 * Sends a phone-call request carrying the mobile number and coordinates to MainService, and tells
 * the view once a non-null response arrives.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CallPhoneContract
import com.tallafen.banji.netService.ComResultListener

class  CallPhonePresenter (private val mView: CallPhoneContract.CallPhoneView<*>) : CallPhoneContract.CallPhonePresenter{

    private val mainService by lazy { MainService(mView) }

    override fun start() {

    }

    override fun postCallPhone(mobile: String, latitude: String, longitude: String) {

        // Keys go out as written, with Latitude and Longitude capitalised but mobile in lower
        // case, and the coordinates stay strings.
        val map = mapOf(
            "mobile" to mobile,
            "Latitude" to latitude,
            "Longitude" to longitude
              )

        mainService.postCallPhone(map,object : ComResultListener<BaseBean>(mView){
            override fun success(result: BaseBean?) {
                if (result != null){
                    mView.postCallPhoneSuccess()
                }
            }
        })
    }
}
