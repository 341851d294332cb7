/*
 * Fetches one service's details by packing its id and the caller's coordinates into a request map.
 * The map is sent through a lazily built MainService, and the possibly null result is passed to
 * the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ServiceDetailsBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.ServiceDetailsContract
import com.tallafen.banji.netService.ComResultListener

class ServiceDetailsPresenter(val mView: ServiceDetailsContract.ServiceDetailsView<*>): ServiceDetailsContract.ServiceDetailsPresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
    }

    override fun getServiceDetails(serverId: String, localLatitude: String, localLongitude: String) {
        // Coordinates stay strings exactly as given, and the service receives them under the keys
        // server_id, latitude and longitude.
        val map = mapOf(
                "server_id" to serverId,
                "latitude" to localLatitude,
                "longitude" to localLongitude)
        mainService.getServiceDetails(map,object : ComResultListener<ServiceDetailsBean>(mView as Viewable){
            override fun success(result: ServiceDetailsBean?) {
                mView.successDetailsData(result)
            }
        })
    }
}
