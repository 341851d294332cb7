/*
 * Handles app version checks and updates through one lazily built MainService bound to the view.
 * start fires two getAppVersion requests that differ only in their second argument and does not
 * forward their results to the view. setAppUpDate sends a version id with caller-supplied
 * parameters and notifies the view only when a non-null result comes back.
 */
package com.tallafen.banji.presenter

import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.BaseBean
import com.tallafen.banji.common.MainService
import com.tallafen.banji.contract.SetUpDateContract
import com.tallafen.banji.netService.ComResultListener

class SetUpDatePresenter(val mView: SetUpDateContract.SetUpDateView<*>): SetUpDateContract.SetUpDatePresenter {

    private val mainService: MainService by lazy {
        MainService(mView as Viewable)
    }

    override fun start() {
        mainService.getAppVersion(
                "1",
                "1",
                object : ComResultListener<BaseBean>(mView as Viewable){
                    override fun success(result: BaseBean?) {

                    }
                })
        mainService.getAppVersion(
                "1",
                "2",
                object : ComResultListener<BaseBean>(mView as Viewable){
            override fun success(result: BaseBean?) {

            }
        })
    }

    override fun setAppUpDate(versionsId: String, paramsMap: Map<String, String>) {
        // paramsMap is passed through unchanged alongside versionsId.
        mainService.setAppUpDate(versionsId,
                paramsMap,
                object : ComResultListener<BaseBean>(mView as Viewable){
                    override fun success(result: BaseBean?) {
                        // A null result counts as no success, and the view is not told.
                        if (result != null) {
                            mView.appUpDateSuccess()

                        }
                    }
                })
    }
}
