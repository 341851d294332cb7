/*
 * Serves a city-manager view by sending each request through one lazily built MainService and
 * passing any non-null response bean back to the view. The city search by name, the hot list and a
 * city's children by id each use their own ComResultListener built from the same view. Results
 * come through that listener's success callback instead of return values, and a null result never
 * reaches the view.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CityListBean
import com.tallafen.banji.bean.CityListChildrenBean
import com.tallafen.banji.bean.CityListHotBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.CityManagerContract
import com.tallafen.banji.netService.ComResultListener

internal class CityManagerPresenter(
    internal val mView: CityManagerContract.CityManagerView<*>
) : CityManagerContract.CityManagerPresenter {

    /**
     * This is built on the first request, not at construction, and the view must implement
     * Viewable or the cast throws ClassCastException.
     */
    private val mainService by lazy { MainService(mView as Viewable) }

    override fun start() {
    }

    override fun getCityListData(cityName: String) {
        mainService.getCityListData(cityName, object : ComResultListener<CityListBean>(mView as Viewable) {
            override fun success(result: CityListBean?) {
                result?.run {
                    mView.CityListDataSuccess(this)
                }
            }
        })
    }

    override fun getCityHotListData() {
        mainService.getCityHotListData(object : ComResultListener<CityListHotBean>(mView as Viewable) {
            override fun success(result: CityListHotBean?) {
                result?.run {
                    mView.CityHotListDataSuccess(this)
                }
            }
        })
    }

    override fun getCityChildrenData(id : String?) {
        mainService.getCityChildrenData(id, object : ComResultListener<CityListChildrenBean>(mView as Viewable) {
            override fun success(result: CityListChildrenBean?) {
                result?.run {
                    mView.CityChildrenDataSuccess(this)
                }
            }
        })
    }


}
